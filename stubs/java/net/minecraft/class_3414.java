// Stand-in of the host game (Minecraft) class class_3414, written for this project from the mod's calls.
package net.minecraft;

public record class_3414(class_2960 id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
