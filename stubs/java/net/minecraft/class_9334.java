// Stand-in of the host game (Minecraft) class class_9334, written for this project from the mod's calls.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<Boolean> CHARGED = new class_9331<>("charged");
}
