// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.biome.v1.BiomeSelectors), written for this project.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

public final class BiomeSelectors {
    private BiomeSelectors() {
    }

    public static Predicate<BiomeSelectionContext> foundInOverworld() {
        return BiomeSelectionContext::foundInOverworld;
    }
}
