// Stand-in of the host game (Minecraft) class class_1268, written for this project from the mod's calls.
package net.minecraft;

public enum class_1268 { field_5808, field_5810 }
