// Stand-in of the host game (Minecraft) class class_2394, written for this project from the mod's calls.
package net.minecraft;

public interface class_2394 {
}
