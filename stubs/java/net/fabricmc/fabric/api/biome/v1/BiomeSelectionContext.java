// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext), written for this project.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_2960;

public record BiomeSelectionContext(class_2960 biomeId, boolean foundInOverworld) {
}
