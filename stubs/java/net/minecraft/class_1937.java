// Stand-in of the host game (Minecraft) class class_1937 (World), written for this project from the
// mod's calls: entities by id, a block map (a flat stone layer at y 63, air elsewhere), a step raycast,
// and sounds, particles and entity statuses printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1922 {
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    protected final Map<class_2338, class_2680> blocks;
    private final class_8109 damageSources = new class_8109();
    private final class_5819 random = new class_5819(42);
    protected long time;

    protected class_1937(Map<class_2338, class_2680> blocks) {
        this.blocks = blocks;
    }

    public abstract boolean method_8608();

    public abstract net.minecraft.server.MinecraftServer method_8503();

    protected String side() { return method_8608() ? "client" : "world"; }

    public class_1297 method_8469(int id) { return entities.get(id); }

    public Iterable<class_1297> entityList() { return new ArrayList<>(entities.values()); }

    public List<class_1657> players() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        if (!method_8608() && !(entity instanceof class_1657)) System.out.println("[world] spawned " + entity);
        // Always returns true, even when an entity with the same id is already present (the new
        // one replaces it in the map); Minecraft's server world can refuse a spawn and return
        // false.
        return true;
    }

    public void removeEntity(class_1297 entity) {
        if (entities.remove(entity.method_5628(), entity) && !method_8608() && !(entity instanceof class_1657)) {
            System.out.println("[world] removed " + entity);
        }
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e != except && !e.isRemoved() && e.method_5829().intersects(box)) found.add(e);
        }
        return found;
    }

    public void method_8421(class_1297 entity, byte status) {
        System.out.println("[" + side() + "] entity status " + status + " for " + entity);
    }

    public long method_8510() { return time; }

    public class_8109 method_48963() { return damageSources; }

    public class_5819 method_8409() { return random; }

    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.printf("[sound] %s at (%.2f, %.2f, %.2f)%n", sound, x, y, z);
    }

    public void method_43129(class_1297 source, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound + " from " + entity);
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : (pos.method_10264() == 63 ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public boolean isSolid(class_2338 pos) {
        return method_8320(pos).blocksMovement();
    }

    /** True when no solid block overlaps the box. */
    public boolean isBoxFree(class_238 box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (isSolid(new class_2338(x, y, z))) return false;
        return true;
    }

    public boolean method_8587(class_1297 entity, class_238 box) {
        // The entity argument is ignored and only solid blocks are tested, whereas Minecraft also
        // counts entity collisions and the world border.
        return isBoxFree(box);
    }

    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        // The heightmap type is ignored, so any non-air block, water or cobweb included, sets the
        // height; Minecraft picks which blocks count from the heightmap type.
        for (int y = 319; y >= -64; y--) {
            if (method_8320(new class_2338(x, y, z)).getBlock() != class_2246.AIR) return y + 1;
        }
        return -64;
    }

    /** Walks the ray in small steps and stops in the first block that is not air (or water, which is skipped). */
    @Override
    public class_3965 method_17742(class_3959 context) {
        class_243 delta = context.end.method_1020(context.start);
        double length = delta.method_1022(class_243.field_1353);
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        class_2338 last = class_2338.method_49638(context.start);
        for (int i = 0; i <= steps; i++) {
            class_243 point = context.start.method_1019(delta.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49638(point);
            class_2248 block = method_8320(pos).getBlock();
            if (block != class_2246.AIR && block != class_2246.WATER) {
                return new class_3965(point, sideBetween(pos, last), pos, false);
            }
            last = pos;
        }
        class_2350 facing = class_2350.UP;
        return class_3965.method_17778(context.end, facing, class_2338.method_49638(context.end));
    }

    private static class_2350 sideBetween(class_2338 hit, class_2338 from) {
        for (class_2350 side : class_2350.values()) {
            if (hit.offset(side).equals(from)) return side;
        }
        return class_2350.UP;
    }
}
