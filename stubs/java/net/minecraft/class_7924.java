// Stand-in of the host game (Minecraft) class class_7924, written for this project from the mod's calls.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRegistry(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.ofRegistry(class_2960.method_60656("sound_event"));
    /**
     * Keyed by Object here, where the game's key names the placed-feature type; the damage-type
     * key below does likewise.
     */
    public static final class_5321<class_2378<Object>> field_41245 = class_5321.ofRegistry(class_2960.method_60656("worldgen/placed_feature"));
    public static final class_5321<class_2378<class_52>> field_50079 = class_5321.ofRegistry(class_2960.method_60656("loot_table"));
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.ofRegistry(class_2960.method_60656("item_group"));
    public static final class_5321<class_2378<Object>> field_42534 = class_5321.ofRegistry(class_2960.method_60656("damage_type"));
}
