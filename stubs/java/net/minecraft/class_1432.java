package net.minecraft;

// Stand-in of the host game (Minecraft) class class_1432, written for this project from the mod's calls.
public interface class_1432 {
}
