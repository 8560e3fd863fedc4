package net.minecraft;

// Stand-in of the host game (Minecraft) class class_9331, written for this project from the mod's calls.
public record class_9331<T>(String name) {
}
