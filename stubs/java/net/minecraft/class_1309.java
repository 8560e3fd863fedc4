// Stand-in of the host game (Minecraft) class class_1309 (LivingEntity), written for this project from
// the mod's calls and its mixin targets.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Health, attributes, equipment and effects live in maps and fields filled when the entity is
 * built. Damage lowers health through method_6033, and health reaching zero runs method_6078,
 * which rolls the type's loot table into item entities.
 */
public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private byte livingFlags;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1309 attacker;
    private boolean dead;
    /** Ticks since death; the world removes a dead mob after 20, as the game does after its death animation. */
    public int deathTime;
    public int field_6222;
    public int field_6235;
    public float field_6241;
    public int field_6254;
    private class_1799 field_6277 = class_1799.field_8037;
    public float field_6283;
    private final class_8080 field_42108 = new class_8080();
    public boolean handSwinging;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.BY_TYPE.get(type);
        attributes.put(class_5134.field_23716, new class_1324(type.maxHealth()));
        attributes.put(class_5134.field_23719, new class_1324(type.speed()));
        if (type.attackDamage() > 0) attributes.put(class_5134.field_23721, new class_1324(type.attackDamage()));
        // Attributes come first from the type's own fields, and then any class_5132 defaults for
        // that type overwrite them, while the game takes them from its attribute registry alone.
        if (defaults != null) defaults.values().forEach((attribute, value) -> attributes.put(attribute, new class_1324(value)));
        this.health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }

    public float method_6032() { return health; }

    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public float method_6063() { return (float) method_45325(class_5134.field_23716); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    public class_1306 method_6068() { return class_1306.field_6183; }

    /**
     * Knockback resistance is not applied, unlike the game, which scales strength by it and skips
     * knockback when nothing is left.
     */
    public void method_6005(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (length < 1.0E-5) return;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2 - x / length * strength, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351,
                v.field_1350 / 2 - z / length * strength);
    }

    public void method_6015(class_1309 attacker) { this.attacker = attacker; }

    /**
     * An earlier effect of the same kind is replaced and true is always returned, while the game
     * merges it with a running effect and can refuse an effect the entity cannot have.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        System.out.println("[world] " + method_5477().getString() + " gets effect " + effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) return;
        this.field_6277 = stack;
        this.field_6222 = stack.method_7935(this);
        this.activeHand = hand;
        method_6085(1, true);
        method_6085(2, hand == class_1268.field_5810);
    }

    /** Lets go of the item in use, as releasing the use key does. */
    public void releaseActiveItem() {
        if (!method_6115()) return;
        class_1799 stack = field_6277;
        stack.method_7909().method_7840(stack, method_73183(), this, field_6222);
        this.field_6277 = class_1799.field_8037;
        this.field_6222 = 0;
        method_6085(1, false);
    }

    public class_1799 method_6030() { return field_6277; }

    public class_1268 method_6058() { return activeHand; }

    public int method_6014() { return field_6222; }

    public boolean method_6115() { return !field_6277.method_7960(); }

    protected void method_6085(int mask, boolean value) {
        livingFlags = (byte) (value ? livingFlags | mask : livingFlags & ~mask);
    }

    public float limbSpeed() { return field_42108.getSpeed(); }

    public class_1799 method_18808(class_1799 stack) { return class_1799.field_8037; }

    public void method_6006(class_2338 songPosition, boolean playing) {
    }

    @Override
    public void method_5847(float headYaw) { this.field_6241 = headYaw; }

    @Override
    public void method_5636(float bodyYaw) { this.field_6283 = bodyYaw; }

    public void method_6104(class_1268 hand) {
        this.handSwinging = true;
        System.out.println("[world] " + method_5477().getString() + " swings " + (hand == class_1268.field_5808 ? "main hand" : "off hand"));
    }

    /**
     * Jump speed is fixed at 0.42, with neither the jump attribute nor the sprint boost that the
     * game adds.
     */
    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42, v.field_1350);
        method_24830(false);
    }

    public float method_6029() { return (float) method_45325(class_5134.field_23719); }

    @Override
    public class_4048 method_18377(class_4050 pose) { return method_55694(pose); }

    public class_4048 method_55694(class_4050 pose) { return method_5864().dimensions(); }

    @Override
    public boolean method_5757() { return super.method_5757(); }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (method_6115()) field_6222--; // a bow or crossbow in use is let go by its user, never finished by time
        this.handSwinging = false;
        method_6007();
    }

    /** Moves by the velocity, with gravity unless flying, and pushes against touching living entities. */
    public void method_6007() {
        class_243 v = method_18798();
        if (v.method_1025(class_243.field_1353) > 1.0E-7) method_5784(class_1313.field_6308, v);
        boolean flying = this instanceof class_1657 player && player.method_31549().field_7479 || method_5864().flies();
        double vy = flying ? v.field_1351 * 0.6 : method_24828() && v.field_1351 <= 0 ? 0 : (v.field_1351 - 0.08) * 0.98;
        double drag = method_24828() ? 0.546 : 0.91;
        method_18800(Math.abs(v.field_1352 * drag) < 0.003 ? 0 : v.field_1352 * drag, Math.abs(vy) < 0.003 ? 0 : vy,
                Math.abs(v.field_1350 * drag) < 0.003 ? 0 : v.field_1350 * drag);
        if (!method_73183().method_8608() || this instanceof class_746) {
            for (class_1297 other : otherEntitiesInBox()) {
                if (other instanceof class_1309 && !other.isRemoved()) method_5697(other);
            }
        }
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (dead || method_73183().method_8608()) return false;
        // While more than 10 of the 20 cooldown ticks remain, every hit is refused, whereas the
        // game still applies the part of a stronger hit above the last damage taken. Armor and
        // effects are not applied to the amount either.
        if (field_6008 > 10) return false;
        this.field_6008 = 20;
        this.field_6254 = 10;
        this.field_6235 = 10;
        method_6033(health - amount);
        System.out.printf("[world] %s takes %.1f %s damage (%.1f/%.1f)%n", method_5477().getString(), amount, source.name(), health, method_6063());
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living) this.attacker = living;
        if (attacker != null) method_6005(0.4, attacker.method_23317() - method_23317(), attacker.method_23321() - method_23321());
        world.method_8421(this, (byte) 2);
        if (health <= 0) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        System.out.println("[world] " + method_5477().getString() + " dies (" + source.name() + ")");
        if (method_73183() instanceof class_3218 world) {
            class_52 table = world.method_8503().getLootTable(method_5864());
            if (table != null) {
                for (class_1799 drop : table.roll(world.method_8409())) {
                    world.method_8649(new class_1542(world, method_23317(), method_23318(), method_23321(), drop));
                }
            }
            world.method_8421(this, (byte) 3);
        }
    }

    /**
     * This always moves the entity and returns true, while the game's method searches downward for
     * ground and fails when it finds none.
     */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        method_5814(x, y, z);
        this.teleported = true;
        return true;
    }

    public boolean isDead() { return dead; }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        nbt.method_10548("Health", health);
        nbt.method_10549("MaxHealth", method_6063());
        nbt.method_10548("HeadYaw", field_6241);
        nbt.method_10548("BodyYaw", field_6283);
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10556("Dead", dead);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (!stack.method_7960()) class_1799.field_24671.encodeStart(class_2509.field_11560, stack).result().ifPresent(e -> nbt.method_10566(slot.name(), e));
        }
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        method_5996(class_5134.field_23716).method_6192(nbt.method_10574("MaxHealth").orElse(20.0));
        this.health = nbt.method_10583("Health").orElse(method_6063());
        this.field_6241 = nbt.method_10583("HeadYaw").orElse(0f);
        this.field_6283 = nbt.method_10583("BodyYaw").orElse(0f);
        this.field_6235 = nbt.method_10550("HurtTime").orElse(0);
        this.dead = nbt.method_10577("Dead").orElse(false);
        for (class_1304 slot : class_1304.values()) {
            class_2520 element = nbt.method_10580(slot.name());
            equipment.put(slot, element == null ? class_1799.field_8037
                    : class_1799.field_24671.parse(class_2509.field_11560, element).result().orElse(class_1799.field_8037));
        }
    }
}
