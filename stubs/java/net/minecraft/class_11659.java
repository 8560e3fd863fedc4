// Stand-in of the host game (Minecraft) class class_11659 (OrderedRenderCommandQueue), written for this project from the mod's calls.
package net.minecraft;

/** The queue draw commands go to; the stand-in draws (prints) at once, so it holds nothing. */
public class class_11659 {
}
