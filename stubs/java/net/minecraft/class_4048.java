// Stand-in of the host game (Minecraft) class class_4048, written for this project from the mod's calls.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight) {
    public class_238 getBoxAt(double x, double y, double z) {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }
}
