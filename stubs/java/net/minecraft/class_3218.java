// Stand-in of the host game (Minecraft) class class_3218 (ServerWorld), written for this project from
// the mod's calls: the overworld, ticking its entities.
package net.minecraft;

import java.util.HashMap;

public class class_3218 extends class_1937 {
    private final net.minecraft.server.MinecraftServer server;

    public class_3218(net.minecraft.server.MinecraftServer server) {
        super(new HashMap<>());
        this.server = server;
    }

    @Override
    public boolean method_8608() { return false; }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { return server; }

    /**
     * This stub only prints and returns count; Minecraft's ServerWorld sends particle packets and
     * returns how many players got them.
     */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.printf("[particles] %d %s at (%.2f, %.2f, %.2f)%n", count, particle, x, y, z);
        return count;
    }

    public java.util.Map<class_2338, class_2680> blockMap() { return blocks; }

    public void tick() {
        time++;
        for (class_1297 entity : entityList()) {
            if (!entity.isRemoved()) entity.method_5773();
            if (entity instanceof class_1309 living && living.isDead() && !(entity instanceof class_1657) && ++living.deathTime >= 20) entity.method_31472();
        }
    }
}
