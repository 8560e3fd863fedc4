// Stand-in of the host game (Minecraft) class class_6862, written for this project from the mod's calls.
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
