// Stand-in of the host game (Minecraft) class class_9779 (RenderTickCounter), written for this project from the mod's calls.
package net.minecraft;

/** The frame's timing; the stand-in draws whole ticks, so it carries nothing. */
public class class_9779 {
}
