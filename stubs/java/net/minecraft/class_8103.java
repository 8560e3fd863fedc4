// Stand-in of the host game (Minecraft) class class_8103, written for this project from the mod's calls.
package net.minecraft;

public final class class_8103 {
    public static final class_6862<Object> field_42246 = new class_6862<>(class_2960.method_60656("is_fire"));
}
