// Stand-in of the host game (Minecraft) class class_1702, written for this project from the mod's calls.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public void method_7581(float saturationLevel) { this.saturationLevel = saturationLevel; }

    public int getFoodLevel() { return foodLevel; }
}
