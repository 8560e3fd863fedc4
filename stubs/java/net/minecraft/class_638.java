// Stand-in of the host game (Minecraft) class class_638 (ClientWorld), written for this project from
// the mod's calls. It holds its own entity objects with the server's ids, refreshed from the server
// world each tick; blocks are read from the server world.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(serverWorld.blockMap());
        this.serverWorld = serverWorld;
    }

    @Override
    public boolean method_8608() { return true; }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public Iterable<class_1297> method_18112() { return entityList(); }

    @Override
    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.printf("[client sound] %s at (%.2f, %.2f, %.2f)%n", sound, x, y, z);
    }

    @Override
    public void method_43129(class_1297 source, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[client sound] " + sound + " from " + entity);
    }

    /** Copies every server entity (but the local player's own) into its client object. */
    public void refresh(class_746 localPlayer) {
        this.time = serverWorld.method_8510();
        Set<Integer> seen = new HashSet<>();
        for (class_1297 source : serverWorld.entityList()) {
            int id = source.method_5628();
            seen.add(id);
            if (id == localPlayer.method_5628()) continue;
            class_1297 copy = entities.get(id);
            if (copy == null) {
                copy = source instanceof class_3222 player ? new class_745(this, player.method_5477().getString()) : source.method_5864().method_5883(this, class_3730.field_16465);
                copy.setId(id);
                entities.put(id, copy);
            }
            copy.method_5651(source.method_5647(new class_2487()));
        }
        entities.values().removeIf(e -> !seen.contains(e.method_5628()) && e != localPlayer);
        entities.put(localPlayer.method_5628(), localPlayer);
    }
}
