// Stand-in of the host game (Minecraft) class class_5134, written for this project from the mod's calls.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);

    private static class_6880<class_1320> of(String name, double defaultValue) {
        return new class_6880<>(class_2960.method_60656(name), new class_1320(defaultValue));
    }
}
