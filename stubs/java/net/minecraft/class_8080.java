// Stand-in of the host game (Minecraft) class class_8080, written for this project from the mod's calls.
package net.minecraft;

public class class_8080 {
    private float speed;

    public void method_48567(float speed) { this.speed = speed; }

    public float getSpeed() { return speed; }
}
