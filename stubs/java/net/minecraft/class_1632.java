// Stand-in of the host game (Minecraft) class class_1632, written for this project from the mod's calls.
package net.minecraft;

public class class_1632 extends class_1588 {
    public class_1632(class_1299<? extends class_1632> type, class_1937 world) {
        super(type, world);
    }
}
