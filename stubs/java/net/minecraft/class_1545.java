// Stand-in of the host game (Minecraft) class class_1545, written for this project from the mod's calls.
package net.minecraft;

public class class_1545 extends class_1588 {
    public class_1545(class_1299<? extends class_1545> type, class_1937 world) {
        super(type, world);
    }
}
