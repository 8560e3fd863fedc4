// Stand-in of the host game (Minecraft) class class_2902, written for this project from the mod's calls.
package net.minecraft;

public class class_2902 {
    public enum class_2903 { field_13203 }
}
