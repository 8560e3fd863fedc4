// Stand-in of the host game (Minecraft) class class_584 (ParrotEntityModel), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

public class class_584 extends class_583<class_10042> {
    private final class_630 field_27459;
    private final class_630 field_27460;

    public class_584(class_630 root) {
        super(root);
        this.field_27459 = root.child("left_wing");
        this.field_27460 = root.child("right_wing");
    }

    /** Wings lie folded on the ground and beat with the parrot's age while it is in the air. */
    public void setAngles(class_1453 parrot, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float beat = parrot.method_24828() ? 0.0f : class_3532.method_15374(animationProgress * 0.6f) * 0.8f;
        this.field_27459.field_3674 = -0.1f - beat;
        this.field_27460.field_3674 = 0.1f + beat;
    }

    public class_630 leftWing() { return field_27459; }

    public class_630 rightWing() { return field_27460; }
}
