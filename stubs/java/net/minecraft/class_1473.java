// Stand-in of the host game (Minecraft) class class_1473, written for this project from the mod's calls.
package net.minecraft;

public class class_1473 extends class_1308 {
    public class_1473(class_1299<? extends class_1473> type, class_1937 world) {
        super(type, world);
    }
}
