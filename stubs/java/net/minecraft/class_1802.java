// Stand-in of the host game (Minecraft) class class_1802, written for this project from the mod's calls.
package net.minecraft;

public final class class_1802 {
    /**
     * Only the ten items declared in this stub are registered, unlike Minecraft, which registers
     * every vanilla item.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(settings("air")));
    public static final class_1792 field_8107 = register("arrow", new class_1744(settings("arrow")));
    public static final class_1792 field_8436 = register("splash_potion", new class_1792(settings("splash_potion").method_7889(1)));
    public static final class_1792 BOW = register("bow", new class_1753(settings("bow").method_7889(1)));
    public static final class_1792 CROSSBOW = register("crossbow", new class_1764(settings("crossbow").method_7889(1)));
    public static final class_1792 IRON_AXE = register("iron_axe", new class_1743(settings("iron_axe").method_7889(1)));
    public static final class_1792 IRON_SWORD = register("iron_sword", new class_1792(settings("iron_sword").method_7889(1)));
    public static final class_1792 BREAD = register("bread", new class_1792(settings("bread")));
    public static final class_1792 STONE = register("stone", new class_1747(class_2246.STONE, settings("stone")));
    public static final class_1792 COBWEB = register("cobweb", new class_1747(class_2246.COBWEB, settings("cobweb")));

    private static class_1792.class_1793 settings(String path) {
        return new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(path)));
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
