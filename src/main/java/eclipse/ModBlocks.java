package eclipse;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModBlocks {
	
	/**
	 * The ore and its block item share the id "mobcontrol:possession_ore". Its world generation is
	 * the placed feature of the same name under data/mobcontrol/worldgen.
	 */
	public static final class_2248 POSSESSION_ORE = registerBlock("possession_ore");
	
	private static class_2248 registerBlock(String name) {
		class_2960 id = class_2960.method_60655("mobcontrol", name);
		class_2248 block = class_2378.method_10230(class_7923.field_41175, id,
				new class_2248(class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, id))));
		class_2378.method_10230(class_7923.field_41178, id,
				new class_1747(block, new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id))));
		return block;
	}
	
	public static void registerModBlocks() {
		// Touching POSSESSION_ORE here registers the block and its item.
		System.out.println("[MobControl] Registering blocks for mobcontrol");
	}
}
