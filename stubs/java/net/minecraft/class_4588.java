// Stand-in of the host game (Minecraft) class class_4588 (VertexConsumer), written for this project from the mod's calls.
package net.minecraft;

/** Takes what is drawn into one buffer; the stand-in takes a one-line description of it. */
@FunctionalInterface
public interface class_4588 {
    void add(String drawn);
}
