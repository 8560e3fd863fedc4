// Stand-in of the host game (Minecraft) class class_1324, written for this project from the mod's calls.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    public double getValue() { return baseValue; }
}
