// Stand-in of Fabric API's FabricDefaultAttributeRegistry, written for this project: the attributes a
// living entity of the type gets when it is created.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {
    }

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        class_5132.BY_TYPE.put(type, builder.method_26866());
    }
}
