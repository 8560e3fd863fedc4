// Stand-in of the host game (Minecraft) class class_327 (TextRenderer), written for this project from the mod's calls.
package net.minecraft;

public class class_327 {
    /** Every character is 6 pixels wide here. */
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
