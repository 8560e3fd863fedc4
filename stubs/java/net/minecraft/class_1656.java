// Stand-in of the host game (Minecraft) class class_1656, written for this project from the mod's calls.
package net.minecraft;

public class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
}
