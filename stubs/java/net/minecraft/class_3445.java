package net.minecraft;

// Stand-in of the host game (Minecraft) class class_3445, written for this project from the mod's calls.
public record class_3445(String name) {
}
