// Stand-in of the host game (Minecraft) class class_583 (EntityModel), written for this project from the mod's calls.
package net.minecraft;

/** A model is its root part; S is the render state it is posed from. */
public class class_583<S extends class_10017> {
    protected final class_630 root;

    public class_583(class_630 root) {
        this.root = root;
    }

    public class_630 root() { return root; }
}
