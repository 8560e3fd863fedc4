// Stand-in of the host game (Minecraft) class class_3445, written for this project from the mod's calls.
package net.minecraft;

public record class_3445(String name) {
}
