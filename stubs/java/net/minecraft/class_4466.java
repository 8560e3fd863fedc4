// Stand-in of the host game (Minecraft) class class_4466, written for this project from the mod's calls.
package net.minecraft;

public class class_4466 extends class_1308 implements class_1432 {
    public class_4466(class_1299<? extends class_4466> type, class_1937 world) {
        super(type, world);
    }

    public boolean hasStung;

    public void method_21806(boolean hasStung) {
        this.hasStung = hasStung;
    }
}
