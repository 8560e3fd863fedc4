// Stand-in of the host game (Minecraft) class class_1842, written for this project from the mod's calls.
package net.minecraft;

public record class_1842(String name) {
}
