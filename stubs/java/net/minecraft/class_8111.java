// Stand-in of the host game (Minecraft) class class_8111, written for this project from the mod's calls.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<Object> field_42340 = of("in_wall");
    public static final class_5321<Object> field_42345 = of("fall");
    public static final class_5321<Object> GENERIC = of("generic");
    public static final class_5321<Object> ARROW = of("arrow");
    public static final class_5321<Object> IN_FIRE = of("in_fire");
    public static final class_5321<Object> PLAYER_ATTACK = of("player_attack");
    public static final class_5321<Object> MOB_ATTACK = of("mob_attack");
    public static final class_5321<Object> STING = of("sting");
    public static final class_5321<Object> SONIC_BOOM = of("sonic_boom");

    private static class_5321<Object> of(String name) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(name));
    }
}
