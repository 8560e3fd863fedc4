// Stand-in of the host game (Minecraft) class class_3887 (FeatureRenderer), written for this project from the mod's calls.
package net.minecraft;

/** Something drawn on top of an entity's model, from its render state. */
public abstract class class_3887<S extends class_10017, M extends class_583<? super S>> {
    protected class_3887(class_3883<S, M> context) {
    }

    public abstract void render(S state);
}
