// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.loot.v3.LootTableSource), written for this project.
package net.fabricmc.fabric.api.loot.v3;

public enum LootTableSource {
    VANILLA,
    MOD,
    DATA_PACK
}
