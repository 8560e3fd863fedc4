// Stand-in of the host game (Minecraft) class class_1259, written for this project from the mod's calls.
package net.minecraft;

public class class_1259 {
    private float percent = 1.0f;

    public void method_5408(float percent) { this.percent = percent; }

    public float getPercent() { return percent; }
}
