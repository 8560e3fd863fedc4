// Stand-in of the host game (Minecraft) class class_3532 (MathHelper), written for this project from the mod's calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }
}
