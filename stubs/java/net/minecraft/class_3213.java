// Stand-in of the host game (Minecraft) class class_3213, written for this project from the mod's calls.
package net.minecraft;

public class class_3213 extends class_1259 {
}
