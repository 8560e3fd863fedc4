// Stand-in of the host game (Minecraft) class class_10042 (LivingEntityRenderState), written for this project from the mod's calls.
package net.minecraft;

public class class_10042 extends class_10017 {
    public float headYaw;
    public float pitch;
    public float limbSpeed;
}
