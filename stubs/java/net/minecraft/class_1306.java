// Stand-in of the host game (Minecraft) class class_1306, written for this project from the mod's calls.
package net.minecraft;

public enum class_1306 { field_6183 }
