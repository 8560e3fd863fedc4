// Stand-in of the host game (Minecraft) class class_332 (DrawContext), written for this project from the mod's calls.
package net.minecraft;

public class class_332 {
    /** Prints the text, unless its ARGB colour is fully transparent, and returns the x where it ends. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if (color >>> 24 != 0) System.out.printf("[frame] text \"%s\" at %d,%d color %06x%n", text, x, y, color & 0xFFFFFF);
        return x + textRenderer.method_1727(text);
    }
}
