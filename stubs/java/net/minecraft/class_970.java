// Stand-in of the host game (Minecraft) class class_970 (ArmorFeatureRenderer), written for this project from the mod's calls.
package net.minecraft;

public class class_970<S extends class_10034, M extends class_572<S>, A extends class_572<S>> extends class_3887<S, M> {
    private final class_11677<A> models;
    private final class_10197 equipmentRenderer;

    public class_970(class_3883<S, M> context, class_11677<A> models, class_10197 equipmentRenderer) {
        super(context);
        this.models = models;
        this.equipmentRenderer = equipmentRenderer;
    }

    @Override
    public void render(S state) {
        draw(state, "head", state.headStack, models.head());
        draw(state, "chest", state.chestStack, models.chest());
        draw(state, "legs", state.legsStack, models.legs());
        draw(state, "feet", state.feetStack, models.feet());
    }

    private void draw(S state, String piece, class_1799 stack, A model) {
        // The stub skips only empty stacks, while the game also requires an equippable component
        // for the slot before drawing.
        if (!stack.method_7960()) equipmentRenderer.draw(state.label(), piece, stack, model.root());
    }
}
