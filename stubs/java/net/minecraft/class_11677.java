// Stand-in of the host game (Minecraft) class class_11677 (equipment model data), written for this project from the mod's calls.
package net.minecraft;

import java.util.function.Function;

/** One value per armor piece: layers, or the models built from them. */
public record class_11677<T>(T head, T chest, T legs, T feet) {
    public static <M> class_11677<M> method_72961(class_11677<class_5601> layers, class_5599 models, Function<class_630, M> factory) {
        return new class_11677<>(factory.apply(models.getPart(layers.head())), factory.apply(models.getPart(layers.chest())),
                factory.apply(models.getPart(layers.legs())), factory.apply(models.getPart(layers.feet())));
    }
}
