// Stand-in of the host game (Minecraft) class class_1571, written for this project from the mod's calls.
package net.minecraft;

public class class_1571 extends class_1308 {
    public class_1571(class_1299<? extends class_1571> type, class_1937 world) {
        super(type, world);
    }

    public boolean shooting;

    public void method_7048(boolean shooting) {
        this.shooting = shooting;
    }
}
