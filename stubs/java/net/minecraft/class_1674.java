// Stand-in of the host game (Minecraft) class class_1674, written for this project from the mod's calls.
package net.minecraft;

public class class_1674 extends class_1668 {
    private int explosionPower = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        super(class_1299.FIREBALL, world, owner, velocity);
        this.explosionPower = explosionPower;
    }
}
