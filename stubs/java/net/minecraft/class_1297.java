// Stand-in of the host game (Minecraft) class class_1297 (Entity), written for this project from the
// mod's calls and its mixin targets: plain state, moving by a velocity against solid blocks, no other physics.
package net.minecraft;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private class_238 boundingBox = new class_238(0, 0, 0, 0, 0, 0);
    private class_4048 dimensions;
    private boolean removed;
    private class_2561 customName;
    private boolean customNameVisible;
    private int fireTicks;
    public boolean field_5952;
    public boolean field_5960;
    public double field_6038, field_5971, field_5989;
    public boolean field_5976;
    public boolean field_5992;
    public int field_6008;
    public int field_6012;
    public double field_6017;
    public boolean field_6037;
    public boolean teleported;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.dimensions();
        method_5814(0, 0, 0);
    }

    public int method_5628() { return this.id; }

    public void setId(int id) { this.id = id; }

    public UUID method_5667() { return this.uuid; }

    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public class_1299<?> method_5864() { return this.type; }

    public class_1937 method_73183() { return this.world; }

    public void setWorld(class_1937 world) { this.world = world; }

    public double method_23317() { return this.x; }

    public double method_23318() { return this.y; }

    public double method_23321() { return this.z; }

    public double method_23320() { return this.y + method_5751(); }

    public class_243 method_73189() { return new class_243(this.x, this.y, this.z); }

    public float method_5751() { return this.dimensions.eyeHeight(); }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = this.dimensions.getBoxAt(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        method_23327(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        this.field_6038 = x;
        this.field_5971 = y;
        this.field_5989 = z;
    }

    /**
     * Flags and resetCamera are ignored, so all coordinates and angles are absolute and the result
     * is always true; Minecraft takes flagged values as relative.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        method_5808(x, y, z, yaw, pitch);
        this.teleported = true;
        return true;
    }

    public float method_36454() { return this.yaw; }

    public float method_36455() { return this.pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public void method_5847(float headYaw) {
    }

    public void method_5636(float bodyYaw) {
    }

    public class_243 method_18798() { return this.velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }

    public class_238 method_5829() { return this.boundingBox; }

    public void method_5857(class_238 box) { this.boundingBox = box; }

    public float method_17681() { return this.dimensions.width(); }

    public float method_17682() { return this.dimensions.height(); }

    public class_4048 method_18377(class_4050 pose) { return this.type.dimensions(); }

    public void method_18382() {
        this.dimensions = method_18377(class_4050.field_18076);
        this.boundingBox = this.dimensions.getBoxAt(this.x, this.y, this.z);
    }

    public boolean method_5805() { return !this.removed; }

    public boolean isRemoved() { return this.removed; }

    public void method_31472() {
        if (!this.removed) {
            this.removed = true;
            this.world.removeEntity(this);
        }
    }

    public void method_5773() {
        this.field_6012++;
        this.field_6038 = this.x;
        this.field_5971 = this.y;
        this.field_5989 = this.z;
        if (this.fireTicks > 0) this.fireTicks--;
        if (this.field_6008 > 0) this.field_6008--;
    }

    /** Moves by the movement, stopping on each axis at a solid block unless no-clip is on. */
    public void method_5784(class_1313 type, class_243 movement) {
        if (this.field_5960) {
            method_5814(this.x + movement.field_1352, this.y + movement.field_1351, this.z + movement.field_1350);
            return;
        }
        // Each axis here moves fully or not at all, where Minecraft stops at the obstacle: falling
        // 0.5 onto a floor 0.3 below gives dy 0, so the entity hangs 0.3 above it yet is on the
        // ground.
        double dx = fit(movement.field_1352, 0), dy = fit(movement.field_1351, 1), dz = fit(movement.field_1350, 2);
        this.field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
        this.field_5992 = dy != movement.field_1351;
        this.field_5952 = this.field_5992 && movement.field_1351 < 0;
        method_5814(this.x + dx, this.y + dy, this.z + dz);
        if (this.field_5952) this.field_6017 = 0;
        else if (dy < 0) this.field_6017 -= dy;
        class_2680 state = this.world.method_8320(class_2338.method_49638(method_73189()));
        // One multiplier for every slowing block, applied to velocity at once; in Minecraft each
        // block gives its own, kept for the next move.
        if (state.slowsMovement()) method_5844(state, new class_243(0.25, 0.05, 0.25));
    }

    private double fit(double delta, int axis) {
        if (delta == 0) return 0;
        class_238 box = this.boundingBox.method_989(axis == 0 ? delta : 0, axis == 1 ? delta : 0, axis == 2 ? delta : 0);
        return this.world.isBoxFree(box) ? delta : 0;
    }

    public void method_5844(class_2680 state, class_243 multiplier) {
        this.velocity = new class_243(this.velocity.field_1352 * multiplier.field_1352, this.velocity.field_1351 * multiplier.field_1351, this.velocity.field_1350 * multiplier.field_1350);
        System.out.println("[world] " + method_5477().getString() + " slowed by " + state);
    }

    public void method_5632(double x, double y, double z) {
        class_2338 pos = class_2338.method_49638(new class_243(x, y, z));
        if (this.world.isSolid(pos)) {
            method_18800(this.velocity.field_1352, 0.1, this.velocity.field_1350);
            System.out.println("[world] " + method_5477().getString() + " pushed out of " + pos);
        }
    }

    public void method_5697(class_1297 entity) {
        double dx = entity.x - this.x;
        double dz = entity.z - this.z;
        double dist = Math.max(Math.abs(dx), Math.abs(dz));
        if (dist >= 0.01) {
            // For dist 1 or more this matches Minecraft (dx 2, dz 1 push this entity by -0.05,
            // -0.025). Below 1, Minecraft shrinks the push to 0.05 times the square root of dist,
            // which is 0.025 at 0.25, while here it stays 0.05.
            dx = dx / dist * 0.05;
            dz = dz / dist * 0.05;
            this.velocity = this.velocity.method_1031(-dx, 0, -dz);
            entity.velocity = entity.velocity.method_1031(dx, 0, dz);
            System.out.println("[world] " + method_5477().getString() + " and " + entity.method_5477().getString() + " push apart");
        }
    }

    public boolean method_30948(class_1297 other) { return false; }

    public boolean method_30949(class_1297 other) { return other.method_30948(this); }

    /**
     * Always true; Minecraft's base entity returns false, living ones whether not removed.
     */
    public boolean method_5732() { return true; }

    public void method_5694(class_1657 player) {
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_5836(tickDelta);
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(maxDistance));
        // includeFluids is ignored and the fluid handling is fixed; Minecraft picks it from
        // includeFluids.
        return this.world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, this));
    }

    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here; Minecraft interpolates yaw and pitch with it.
        double p = Math.toRadians(this.pitch), w = Math.toRadians(-this.yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_5836(float tickDelta) {
        class_243 pos = method_30950(tickDelta);
        return new class_243(pos.field_1352, pos.field_1351 + method_5751(), pos.field_1350);
    }

    public class_243 method_30950(float delta) {
        return new class_243(this.field_6038 + (this.x - this.field_6038) * delta, this.field_5971 + (this.y - this.field_5971) * delta,
                this.field_5989 + (this.z - this.field_5989) * delta);
    }

    public boolean method_5799() { return this.world.method_8320(class_2338.method_49638(method_73189())) == class_2246.WATER.method_9564(); }

    public boolean method_5809() { return this.fireTicks > 0; }

    public void method_5646() { this.fireTicks = 0; }

    public boolean method_5753() { return this.type.fireImmune(); }

    public boolean method_5757() {
        return this.world.isSolid(class_2338.method_49638(new class_243(this.x, method_23320(), this.z)));
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        this.world.method_43129(null, this, sound, method_5634(), volume, pitch);
    }

    public class_3419 method_5634() { return class_3419.field_15254; }

    public boolean method_7325() { return false; }

    public boolean method_24828() { return this.field_5952; }

    public void method_24830(boolean onGround) { this.field_5952 = onGround; }

    public float method_5871() { return 0.0f; }

    public void method_5665(class_2561 name) { this.customName = name; }

    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    public class_2561 method_5477() {
        return this.customName != null ? this.customName : class_2561.method_43470(this.type.name());
    }

    public class_8109 method_48923() { return this.world.method_48963(); }

    public class_5819 method_59922() { return this.world.method_8409(); }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    public List<class_1297> otherEntitiesInBox() { return this.world.method_8335(this, this.boundingBox); }

    /** Writes the entity's state; the save file and the client's copy both go through here. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("id", this.type.id().toString());
        nbt.method_10582("UUID", this.uuid.toString());
        putVector(nbt, "Pos", method_73189());
        putVector(nbt, "Motion", this.velocity);
        nbt.method_10548("Yaw", this.yaw);
        nbt.method_10548("Pitch", this.pitch);
        nbt.method_10569("Fire", this.fireTicks);
        // Bits 1, 2 and 4 are on-ground, removed and name-visible, so a grounded entity with a
        // visible name gives 5; Minecraft writes separate booleans and no removed flag.
        nbt.method_10569("Flags", (this.field_5952 ? 1 : 0) | (this.removed ? 2 : 0) | (this.customNameVisible ? 4 : 0));
        if (this.customName != null) nbt.method_10582("CustomName", this.customName.getString());
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        this.uuid = UUID.fromString(nbt.method_10558("UUID").orElseThrow());
        class_243 pos = getVector(nbt, "Pos");
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        this.velocity = getVector(nbt, "Motion");
        this.yaw = nbt.method_10583("Yaw").orElse(0f);
        this.pitch = nbt.method_10583("Pitch").orElse(0f);
        this.fireTicks = nbt.method_10550("Fire").orElse(0);
        int flags = nbt.method_10550("Flags").orElse(0);
        this.field_5952 = (flags & 1) != 0;
        this.removed = (flags & 2) != 0;
        this.customNameVisible = (flags & 4) != 0;
        this.customName = nbt.method_10558("CustomName").map(class_2561::method_43470).orElse(null);
        method_5749(nbt);
    }

    private static void putVector(class_2487 nbt, String key, class_243 v) {
        nbt.method_10549(key + "X", v.field_1352);
        nbt.method_10549(key + "Y", v.field_1351);
        nbt.method_10549(key + "Z", v.field_1350);
    }

    private static class_243 getVector(class_2487 nbt, String key) {
        return new class_243(nbt.method_10574(key + "X").orElse(0.0), nbt.method_10574(key + "Y").orElse(0.0), nbt.method_10574(key + "Z").orElse(0.0));
    }

    protected void method_5652(class_2487 nbt) {
    }

    protected void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return String.format("#%d %s%s (%.2f, %.2f, %.2f)", this.id, this.type.id().method_12832(),
                this.customName != null ? " \"" + this.customName.getString() + "\"" : "", this.x, this.y, this.z);
    }
}
