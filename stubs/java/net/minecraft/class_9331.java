// Stand-in of the host game (Minecraft) class class_9331, written for this project from the mod's calls.
package net.minecraft;

public record class_9331<T>(String name) {
}
