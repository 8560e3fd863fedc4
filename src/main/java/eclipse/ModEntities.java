/*
 * Registers a single entity type, the body entity, when the class first loads, and gives it
 * default attributes once registerEntities is called; the client renderer looks up the same BODY
 * field, so that field must exist before the renderer is set up.
 */
package eclipse;

import eclipse.entity.BodyEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModEntities {
	
	/**
	 * Built and registered in the static initializer under the id mobcontrol:body, with a hitbox
	 * 0.6 wide and 1.8 tall; the registry key passed to the builder repeats that id, so the two
	 * must stay equal.
	 */
	public static final class_1299<BodyEntity> BODY = class_2378.method_10230(
			class_7923.field_41177,
			class_2960.method_60655("mobcontrol", "body"),
			class_1299.class_1300.method_5903(BodyEntity::new, class_1311.field_17715)
					.method_17687(0.6F, 1.8F)
					.method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("mobcontrol", "body")))
	);
	
	/**
	 * Calling this loads the class, so BODY is registered before its attributes are attached.
	 */
	public static void registerEntities() {
		System.out.println("[MobControl] Registering entities for mobcontrol");
		
		// Register attributes
		FabricDefaultAttributeRegistry.register(BODY, BodyEntity.createBodyAttributes());
	}
}
