// Stand-in of the host game (Minecraft) class class_1687, written for this project from the mod's calls.
package net.minecraft;

public class class_1687 extends class_1668 {
    public class_1687(class_1299<? extends class_1687> type, class_1937 world) {
        super(type, world);
    }

    public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.WITHER_SKULL, world, owner, velocity);
    }
}
