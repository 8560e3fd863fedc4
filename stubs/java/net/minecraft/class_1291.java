// Stand-in of the host game (Minecraft) class class_1291, written for this project from the mod's calls.
package net.minecraft;

public record class_1291(String name) {
}
