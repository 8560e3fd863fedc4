// Stand-in of the host game (Minecraft) class class_3730, written for this project from the mod's calls.
package net.minecraft;

public enum class_3730 { field_16461, field_16465 }
