// Stand-in of the host game (Minecraft) class class_3468, written for this project from the mod's calls.
package net.minecraft;

public final class class_3468 {
    public static final class_3448 field_15372 = new class_3448("used");
}
