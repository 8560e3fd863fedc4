// Stand-in of the host game (Minecraft) class class_1640, written for this project from the mod's calls.
package net.minecraft;

public class class_1640 extends class_1588 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 world) {
        super(type, world);
    }
}
