// Stand-in of the host game (Minecraft) class class_8685 (SkinTextures), written for this project from the mod's calls.
package net.minecraft;

public record class_8685(class_10726 comp_1626) {
}
