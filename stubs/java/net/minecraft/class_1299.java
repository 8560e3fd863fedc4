// Stand-in of the host game (Minecraft) class class_1299 (EntityType), written for this project from
// the mod's calls. Sizes, health, speed and damage are plain approximations of the game's values.
package net.minecraft;

/**
 * Each type holds its own size, health, speed, attack damage and flags, and class_1309 reads them
 * when it is built, but the game's entity type holds no health, speed or damage. Every type made
 * through vanilla gets the same spawn group and an eye height of 0.85 of its height, while the
 * game sets other eye heights for many types.
 */
public class class_1299<T extends class_1297> {
    private static final int F = 1, FIRE_IMMUNE = 2;
    public static final class_1299<class_1634> field_6059 = vanilla("vex", class_1634::new, 0.4f, 0.8f, 14, 0.7, 9, F | FIRE_IMMUNE);
    public static final class_1299<class_1680> field_6068 = vanilla("snowball", class_1680::new, 0.25f, 0.25f, 0, 0, 0, 0);
    public static final class_1299<class_7102> field_37419 = vanilla("frog", class_7102::new, 0.5f, 0.5f, 10, 1.0, 0, 0);
    public static final class_1299<class_1308> field_38095 = vanilla("warden", class_1308::new, 0.9f, 2.9f, 500, 0.3, 30, 0);
    public static final class_1299<class_1308> field_38384 = vanilla("allay", class_1308::new, 0.35f, 0.6f, 20, 0.1, 2, F);
    public static final class_1299<class_1686> field_56254 = vanilla("splash_potion", class_1686::new, 0.25f, 0.25f, 0, 0, 0, 0);
    public static final class_1299<class_1308> field_59668 = vanilla("happy_ghast", class_1308::new, 4.0f, 4.0f, 20, 0.05, 0, F);
    public static final class_1299<class_1667> ARROW = vanilla("arrow", class_1667::new, 0.5f, 0.5f, 0, 0, 0, 0);
    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, 0.25f, 0.25f, 0, 0, 0, 0);
    public static final class_1299<class_3222> PLAYER = vanilla("player", null, 0.6f, 1.8f, 20, 0.1, 1, 0);
    public static final class_1299<class_1674> FIREBALL = vanilla("fireball", class_1674::new, 1.0f, 1.0f, 0, 0, 0, 0);
    public static final class_1299<class_1677> SMALL_FIREBALL = vanilla("small_fireball", class_1677::new, 0.3125f, 0.3125f, 0, 0, 0, 0);
    public static final class_1299<class_1687> WITHER_SKULL = vanilla("wither_skull", class_1687::new, 0.3125f, 0.3125f, 0, 0, 0, 0);
    public static final class_1299<class_1669> EVOKER_FANGS = vanilla("evoker_fangs", class_1669::new, 0.5f, 0.8f, 0, 0, 0, 0);
    public static final class_1299<class_9238> BREEZE_WIND_CHARGE = vanilla("breeze_wind_charge", class_9238::new, 0.3125f, 0.3125f, 0, 0, 0, 0);

    static {
        vanilla("zombie", class_1588::new, 0.6f, 1.95f, 20, 0.23, 3, 0);
        vanilla("cow", class_1308::new, 0.9f, 1.4f, 10, 0.2, 0, 0);
        vanilla("chicken", class_1308::new, 0.4f, 0.7f, 4, 0.25, 0, 0);
        vanilla("bat", class_1420::new, 0.5f, 0.9f, 6, 0.1, 0, F);
        vanilla("iron_golem", class_1439::new, 1.4f, 2.7f, 100, 0.25, 15, 0);
        vanilla("parrot", class_1453::new, 0.5f, 0.9f, 6, 0.2, 0, 0);
        vanilla("snow_golem", class_1473::new, 0.7f, 1.9f, 4, 0.2, 0, 0);
        vanilla("wither", class_1528::new, 0.9f, 3.5f, 300, 0.6, 0, F | FIRE_IMMUNE);
        vanilla("blaze", class_1545::new, 0.6f, 1.8f, 20, 0.23, 6, F | FIRE_IMMUNE);
        vanilla("creeper", class_1548::new, 0.6f, 1.7f, 20, 0.25, 0, 0);
        vanilla("enderman", class_1560::new, 0.6f, 2.9f, 40, 0.3, 7, 0);
        vanilla("evoker", class_1564::new, 0.6f, 1.95f, 24, 0.5, 0, 0);
        vanilla("ghast", class_1571::new, 4.0f, 4.0f, 10, 0.7, 0, F | FIRE_IMMUNE);
        vanilla("ravager", class_1584::new, 1.95f, 2.2f, 100, 0.3, 12, 0);
        vanilla("magma_cube", class_1589::new, 0.52f, 0.52f, 16, 0.2, 3, FIRE_IMMUNE);
        vanilla("pillager", class_1604::new, 0.6f, 1.95f, 24, 0.35, 5, 0);
        vanilla("shulker", class_1606::new, 1.0f, 1.0f, 30, 0, 0, 0);
        vanilla("skeleton", class_1613::new, 0.6f, 1.99f, 20, 0.25, 2, 0);
        vanilla("stray", class_1627::new, 0.6f, 1.99f, 20, 0.25, 2, 0);
        vanilla("spider", class_1628::new, 1.4f, 0.9f, 16, 0.3, 2, 0);
        vanilla("vindicator", class_1632::new, 0.6f, 1.95f, 24, 0.35, 5, 0);
        vanilla("wither_skeleton", class_1639::new, 0.7f, 2.4f, 20, 0.25, 4, FIRE_IMMUNE);
        vanilla("witch", class_1640::new, 0.6f, 1.95f, 26, 0.25, 0, 0);
        vanilla("bee", class_4466::new, 0.7f, 0.6f, 10, 0.3, 2, F);
        vanilla("piglin", class_4836::new, 0.6f, 1.95f, 16, 0.35, 5, 0);
        vanilla("piglin_brute", class_5419::new, 0.6f, 1.95f, 50, 0.35, 7, 0);
        vanilla("breeze", class_8949::new, 0.6f, 1.77f, 30, 0.63, 0, 0);
        vanilla("bogged", class_9254::new, 0.6f, 1.99f, 16, 0.25, 2, 0);
    }

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final class_1311 spawnGroup;
    private final float maxHealth;
    private final double speed;
    private final double attackDamage;
    private final int flags;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, float maxHealth, double speed, double attackDamage, int flags) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxHealth = maxHealth;
        this.speed = speed;
        this.attackDamage = attackDamage;
        this.flags = flags;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_4049<T> factory, float width, float height,
            float maxHealth, double speed, double attackDamage, int flags) {
        class_1299<T> type = new class_1299<>(factory, class_1311.field_6302, new class_4048(width, height, height * 0.85f), maxHealth, speed, attackDamage, flags);
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(name), type);
    }

    /**
     * The reason is ignored and the factory is called directly. For PLAYER, whose factory is null,
     * this throws a NullPointerException, where the game's create returns null.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.create(this, world);
    }

    public class_4048 dimensions() { return dimensions; }

    public float maxHealth() { return maxHealth; }

    public double speed() { return speed; }

    public double attackDamage() { return attackDamage; }

    public boolean flies() { return (flags & F) != 0; }

    public boolean fireImmune() { return (flags & FIRE_IMMUNE) != 0; }

    public class_2960 id() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null ? id : class_2960.method_60656("unregistered");
    }

    public String name() { return id().method_12832(); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = new class_4048(0.6f, 1.8f, 1.53f);

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.dimensions = new class_4048(width, height, height * 0.85f);
            return this;
        }

        /**
         * The key is ignored, and the type gets fixed values of 20 health, 0.1 speed, no damage
         * and no flags, where the game uses the key for the type's translation key and loot table.
         */
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, spawnGroup, dimensions, 20, 0.1, 0, 0);
        }
    }
}
