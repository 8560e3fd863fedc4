// Stand-in of the host game (Minecraft) class class_898 (EntityRenderDispatcher), written for this project from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * One renderer per entity type, made on first use: the one registered through Fabric's
 * EntityRendererRegistry, else a plain one (a biped model for biped mobs and players).
 */
public class class_898 {
    private static final Set<String> BIPEDS = Set.of("zombie", "skeleton", "stray", "wither_skeleton", "bogged", "piglin",
            "piglin_brute", "enderman", "vex", "pillager", "vindicator", "evoker", "witch", "player");

    private final class_5617.class_5618 context = new class_5617.class_5618(new class_5599(), new class_10197());
    private final Map<class_1299<?>, class_897<?, ?>> renderers = new HashMap<>();

    public class_897<?, ?> method_3953(class_1297 entity) {
        return renderers.computeIfAbsent(entity.method_5864(), type -> create(type, entity instanceof class_1309));
    }

    private class_897<?, ?> create(class_1299<?> type, boolean living) {
        class_5617<?> factory = EntityRendererRegistry.get(type);
        if (factory != null) return factory.create(context);
        if (!living) return new PlainRenderer(context);
        class_2960 id = type.id();
        class_630 root = context.method_32167(new class_5601(id, "main"));
        class_2960 texture = class_2960.method_60655(id.getNamespace(), "textures/entity/" + id.method_12832() + ".png");
        if (BIPEDS.contains(id.method_12832()) && id.getNamespace().equals("minecraft")) {
            return new PlainLivingRenderer(context, new class_572<>(root), texture);
        }
        if (id.method_12832().equals("parrot")) return new PlainLivingRenderer(context, new class_584(root), texture);
        return new PlainLivingRenderer(context, new class_583<>(root), texture);
    }

    /** The stand-in's renderer for a non-living entity type: only the base state. */
    private static final class PlainRenderer extends class_897<class_1297, class_10017> {
        PlainRenderer(class_5617.class_5618 ctx) {
            super(ctx);
        }

        @Override
        public class_10017 method_55269() { return new class_10017(); }
    }

    /** The stand-in's renderer for a living entity type with no renderer of its own. */
    private static final class PlainLivingRenderer extends class_922<class_1309, class_10034, class_583<? super class_10034>> {
        private final class_2960 texture;

        PlainLivingRenderer(class_5617.class_5618 ctx, class_583<? super class_10034> model, class_2960 texture) {
            super(ctx, model, 0.5f);
            this.texture = texture;
        }

        @Override
        public class_10034 method_55269() { return new class_10034(); }

        @Override
        public class_2960 method_3885(class_10034 state) { return texture; }
    }
}
