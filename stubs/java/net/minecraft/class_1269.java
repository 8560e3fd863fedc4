// Stand-in of the host game (Minecraft) class class_1269 (ActionResult), written for this project from
// the mod's calls.
package net.minecraft;

public abstract class class_1269 {
    public static final class_9859 field_5811 = new class_9859();
    public static final class_9860 field_5812 = new class_9860("success");
    /**
     * Differs from SUCCESS only by name; in Minecraft their hand-swing sources differ.
     */
    public static final class_9860 field_21466 = new class_9860("consume");
    public static final class_9857 field_5814 = new class_9857();

    private final String name;

    private class_1269(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public static final class class_9859 extends class_1269 {
        private class_9859() { super("pass"); }
    }

    public static final class class_9860 extends class_1269 {
        private class_9860(String name) { super(name); }
    }

    public static final class class_9857 extends class_1269 {
        private class_9857() { super("fail"); }
    }
}
