// Stand-in of the host game (Minecraft) class class_2893, written for this project from the mod's calls.
package net.minecraft;

public class class_2893 {
    public enum class_2895 { field_13176 }
}
