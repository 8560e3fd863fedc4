// Stand-in of the host game (Minecraft) class class_1657 (PlayerEntity), written for this project from
// the mod's calls and its mixin targets. Equipment lives in the 41-slot inventory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private final String name;
    public class_1723 field_7498 = new class_1723(this);
    public class_1703 field_7512 = field_7498;
    public final Map<String, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    public abstract class_1934 gameMode();

    public class_1661 method_31548() { return inventory; }

    public class_1656 method_31549() { return abilities; }

    public class_1702 method_7344() { return hungerManager; }

    public boolean method_68878() { return gameMode() == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return gameMode() == class_1934.field_9216; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public void method_7355() {
    }

    public void method_7259(class_3445 stat) {
        stats.merge(stat.name(), 1, Integer::sum);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventorySlot < 0 ? inventory.selectedSlot() : slot.inventorySlot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot.inventorySlot < 0 ? inventory.selectedSlot() : slot.inventorySlot, stack);
    }

    /**
     * Only plain arrows are found, in slot order; the game checks the held hands first and also
     * accepts tipped and spectral arrows.
     */
    @Override
    public class_1799 method_18808(class_1799 weapon) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_7909() == class_1802.field_8107) return inventory.method_5438(i);
        }
        return method_68878() ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }

    @Override
    public void method_5773() {
        this.field_5960 = this.method_7325();
        super.method_5773();
        if (!method_73183().method_8608()) {
            for (class_1297 other : otherEntitiesInBox()) other.method_5694(this);
        }
    }

    /**
     * Damage is just the attack damage attribute; the game's attack also applies cooldown,
     * critical hits, enchantments, knockback and sweeping.
     */
    public void method_7324(class_1297 target) {
        if (!target.method_5732()) return;
        float damage = (float) method_45325(class_5134.field_23721);
        if (target.method_64397((class_3218) method_73183(), method_48923().playerAttack(this), damage) && target instanceof class_1308 mob) {
            mob.method_5980(this);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
