// Stand-in of the host game (Minecraft) class class_1041 (Window), written for this project from the mod's calls.
package net.minecraft;

public class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;

    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public int method_4486() { return scaledWidth; }

    public int scaledHeight() { return scaledHeight; }
}
