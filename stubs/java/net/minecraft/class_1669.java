// Stand-in of the host game (Minecraft) class class_1669, written for this project from the mod's calls.
package net.minecraft;

public class class_1669 extends class_1297 {
    private int warmup;
    private class_1309 owner;

    public class_1669(class_1299<? extends class_1669> type, class_1937 world) {
        super(type, world);
    }

    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        super(class_1299.EVOKER_FANGS, world);
        this.warmup = warmup;
        this.owner = owner;
        method_5808(x, y, z, (float) Math.toDegrees(yaw), 0);
    }

    /** Bites once when the warm-up ends and is gone a second later. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (--warmup == 0 && method_73183() instanceof class_3218 world) {
            for (class_1297 e : world.method_8335(this, method_5829().method_1014(0.2))) {
                if (e instanceof class_1309 target && e != owner) target.method_64397(world, world.method_48963().method_48812(owner), 6.0f);
            }
        }
        if (warmup < -20) method_31472();
    }
}
