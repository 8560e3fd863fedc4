// Stand-in of the host game (Minecraft) class class_572 (BipedEntityModel), written for this project from the mod's calls.
package net.minecraft;

public class class_572<S extends class_10034> extends class_583<S> {
    public final class_630 field_3401;
    public final class_630 field_27433;

    public class_572(class_630 root) {
        super(root);
        this.field_3401 = root.child("right_arm");
        this.field_27433 = root.child("left_arm");
    }
}
