// Stand-in of the host game (Minecraft) class class_1677, written for this project from the mod's calls.
package net.minecraft;

public class class_1677 extends class_1668 {
    public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
        super(type, world);
    }

    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.SMALL_FIREBALL, world, owner, velocity);
    }
}
