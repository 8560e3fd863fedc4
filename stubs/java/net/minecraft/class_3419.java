// Stand-in of the host game (Minecraft) class class_3419, written for this project from the mod's calls.
package net.minecraft;

public enum class_3419 { field_15248, field_15251, field_15254 }
