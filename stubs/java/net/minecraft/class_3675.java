// Stand-in of the host game (Minecraft) class class_3675 (InputUtil), written for this project from the
// mod's calls.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668 }
}
