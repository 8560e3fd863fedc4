// Stand-in of the host game (Minecraft) class class_2400, written for this project from the mod's calls.
package net.minecraft;

public record class_2400(class_2960 id) implements class_2394 {
    @Override
    public String toString() {
        return id.toString();
    }
}
