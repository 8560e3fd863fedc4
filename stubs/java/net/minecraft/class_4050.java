// Stand-in of the host game (Minecraft) class class_4050, written for this project from the mod's calls.
package net.minecraft;

public enum class_4050 { field_18076 }
