// Stand-in of the host game (Minecraft) class class_5601 (EntityModelLayer), written for this project from the mod's calls.
package net.minecraft;

public record class_5601(class_2960 id, String name) {
    @Override
    public String toString() { return id + "#" + name; }
}
