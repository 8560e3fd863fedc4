// Stand-in of the host game Minecraft (class_52, LootTable), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public class class_52 {
    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = pools;
    }

    /**
     * Rolls only the pools with a bare random; the game's table also draws on a loot context and
     * applies its loot functions.
     */
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> drops = new ArrayList<>();
        for (class_55 pool : this.pools) {
            pool.roll(random, drops);
        }
        return drops;
    }

    // Starts each table empty and lets the MODIFY listeners fill it, as the game does at load.
    public static Map<class_2960, class_52> buildTables(Collection<class_2960> tableIds, class_7225.class_7874 registries) {
        Map<class_2960, class_52> tables = new LinkedHashMap<>();
        for (class_2960 id : tableIds) {
            class_53 builder = new class_53();
            LootTableEvents.MODIFY.invoker().modifyLootTable(class_5321.method_29179(class_7924.field_50079, id), builder, LootTableSource.VANILLA, registries);
            tables.put(id, builder.build());
        }
        return tables;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            this.pools.add(pool.build());
            return this;
        }

        public class_52 build() {
            return new class_52(List.copyOf(this.pools));
        }
    }
}
