// Stand-in of the host game (Minecraft) class class_2398, written for this project from the mod's calls.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_38908 = new class_2400(class_2960.method_60656("sonic_boom"));
}
