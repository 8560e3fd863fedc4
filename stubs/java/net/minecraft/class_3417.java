// Stand-in of the host game (Minecraft) class class_3417, written for this project from the mod's calls.
package net.minecraft;

/**
 * Holds only the sounds listed here, each registered as the class loads; the game's SoundEvents
 * holds many more.
 */
public final class class_3417 {
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14588 = register("entity.wither.shoot");
    public static final class_3414 field_14970 = register("entity.blaze.shoot");
    public static final class_3414 field_15130 = register("entity.ghast.warn");
    public static final class_3414 field_15231 = register("entity.ghast.shoot");
    public static final class_3414 field_14873 = register("entity.snowball.throw");
    public static final class_3414 field_15067 = register("entity.witch.throw");
    public static final class_3414 field_14858 = register("entity.evoker.cast_spell");
    public static final class_3414 field_38831 = register("entity.warden.sonic_charge");
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom");
    public static final class_3414 field_47195 = register("entity.breeze.shoot");
    public static final class_3414 field_14600 = register("entity.skeleton.shoot");
    public static final class_3414 field_20606 = register("entity.bee.sting");
    public static final class_3414 field_15240 = register("entity.ravager.attack");
    public static final class_3414 field_38064 = register("entity.warden.attack_impact");
    public static final class_3414 field_37318 = register("entity.frog.long_jump");
    public static final class_3414 PLAYER_HURT = register("entity.player.hurt");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41172, id, new class_3414(id));
    }
}
