// Stand-in of the host game (Minecraft) class class_7102, written for this project from the mod's calls.
package net.minecraft;

public class class_7102 extends class_1308 {
    public class_7102(class_1299<? extends class_7102> type, class_1937 world) {
        super(type, world);
    }

    private final class_7094 field_37451 = new class_7094();

    @Override
    public String toString() {
        return super.toString() + (field_37451.isRunning() ? " long-jumping" : "");
    }
}
