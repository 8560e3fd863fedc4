// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry), written for this project.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

/** Renderer factories by entity type; the entity render dispatcher builds each renderer on first use. */
public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new HashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) {
        FACTORIES.put(type, factory);
    }

    public static class_5617<?> get(class_1299<?> type) {
        return FACTORIES.get(type);
    }
}
