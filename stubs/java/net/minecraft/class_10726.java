// Stand-in of the host game (Minecraft) class class_10726 (texture asset), written for this project from the mod's calls.
package net.minecraft;

public record class_10726(class_2960 comp_3627) {
}
