package eclipse;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_219;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

public class ModLootTableModifiers {
	public static void registerModifiers() {
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// Check if this is an entity loot table
			String path = key.method_29177().method_12832();
			// Only the path is checked, so entity tables from any namespace get the pool.
			if (path.startsWith("entities/")) {
				// Add a Soul pool with a 10% drop chance
				class_55.class_56 poolBuilder = class_55.method_347()
					.method_352(class_44.method_32448(1.0f))
					.method_356(class_219.method_932(0.1f))
					.method_351(class_77.method_411(ModItems.SOUL));
				
				// Added as a separate pool, so existing drops stay. One roll at 0.1 gives one Soul
				// per ten kills on average.
				tableBuilder.method_336(poolBuilder);
			}
		});
	}
}
