// Stand-in of the host game (Minecraft) class class_1311, written for this project from the mod's calls.
package net.minecraft;

public enum class_1311 { field_6302, field_17715 }
