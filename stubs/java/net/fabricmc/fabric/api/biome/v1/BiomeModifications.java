// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.biome.v1.BiomeModifications), written for this project.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

// Holds a small fixed set of biomes and records, per biome, the features added to it as "<step> <key id>".
public final class BiomeModifications {
    private static final List<BiomeSelectionContext> BIOMES = List.of(
        new BiomeSelectionContext(class_2960.method_60655("minecraft", "plains"), true),
        new BiomeSelectionContext(class_2960.method_60655("minecraft", "forest"), true),
        new BiomeSelectionContext(class_2960.method_60655("minecraft", "desert"), true),
        new BiomeSelectionContext(class_2960.method_60655("minecraft", "nether_wastes"), false));
    private static final Map<String, List<String>> FEATURES = new LinkedHashMap<>();

    private BiomeModifications() {
    }

    /**
     * Only the four biomes listed above are tested, and the feature is recorded as text at once;
     * Fabric API adds it to each matching registry biome when a server loads.
     */
    public static synchronized void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<?> placedFeatureKey) {
        for (BiomeSelectionContext biome : BIOMES) {
            if (selector.test(biome)) {
                FEATURES.computeIfAbsent(biome.biomeId().toString(), id -> new ArrayList<>())
                    .add(step + " " + placedFeatureKey.method_29177());
            }
        }
    }

    public static synchronized Map<String, List<String>> featuresByBiome() {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        FEATURES.forEach((biome, features) -> copy.put(biome, List.copyOf(features)));
        return copy;
    }
}
