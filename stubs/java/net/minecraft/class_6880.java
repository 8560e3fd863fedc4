// Stand-in of the host game (Minecraft) class class_6880, written for this project from the mod's calls.
package net.minecraft;

public record class_6880<T>(class_2960 id, T value) {
    @Override
    public String toString() {
        return id.toString();
    }
}
