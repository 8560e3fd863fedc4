// Stand-in of the host game (Minecraft) class class_1542, written for this project from the mod's calls.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    /**
     * Only the pickup delay counts down here; the game's item entity also moves, ages and
     * despawns.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
    }

    @Override
    public void method_5694(class_1657 player) {
        if (pickupDelay == 0 && !method_73183().method_8608() && player.method_31548().insert(stack)) {
            System.out.println("[world] " + player.method_5477().getString() + " picks up " + stack);
            method_31472();
        }
    }

    /**
     * Only the stack is saved here; the game also saves age, health and pickup delay.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        class_1799.field_24671.encodeStart(class_2509.field_11560, stack).result().ifPresent(e -> nbt.method_10566("Item", e));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        class_2520 item = nbt.method_10580("Item");
        if (item != null) stack = class_1799.field_24671.parse(class_2509.field_11560, item).result().orElse(class_1799.field_8037);
    }

    @Override
    public String toString() {
        return super.toString() + " " + stack;
    }
}
