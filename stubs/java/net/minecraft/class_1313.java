// Stand-in of the host game (Minecraft) class class_1313, written for this project from the mod's calls.
package net.minecraft;

public enum class_1313 { field_6308, field_6305 }
