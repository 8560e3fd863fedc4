/*
 * Creates and registers three items when the class loads, each under a mobcontrol id, and
 * registerModItems lists them in a creative tab. Every item's settings carry a registry key built
 * from the same name string that registerItem later uses as its id, so renaming one without the
 * other leaves the key and the registered id out of step.
 */
package eclipse;

import eclipse.item.PossessionStickItem;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {
	
	/**
	 * Plain items with no behaviour of their own; only the possession stick uses a custom item
	 * class.
	 */
	public static final class_1792 POSSESSION_DUST = registerItem("possession_dust", new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("mobcontrol", "possession_dust")))));
	public static final class_1792 SOUL = registerItem("soul", new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("mobcontrol", "soul")))));
	/**
	 * method_7889(1) caps the stack size at one.
	 */
	public static final class_1792 POSSESSION_STICK = registerItem("possession_stick", new PossessionStickItem(new class_1792.class_1793().method_7889(1).method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("mobcontrol", "possession_stick")))));
	
	/**
	 * Registers item under mobcontrol:name and returns the registered instance, which the static
	 * fields keep.
	 */
	private static class_1792 registerItem(String name, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("mobcontrol", name), item);
	}
	
	/**
	 * Touching the class here also runs the static item registration; the tab shows the items in
	 * the order they are added below.
	 */
	public static void registerModItems() {
		System.out.println("[MobControl] Registering items for mobcontrol");
		
		// Add items to creative inventory
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
			entries.method_45421(POSSESSION_DUST);
			entries.method_45421(SOUL);
			entries.method_45421(POSSESSION_STICK);
		});
	}
}
