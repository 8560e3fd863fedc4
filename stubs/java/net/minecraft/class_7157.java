// Stand-in of the host game Minecraft (class_7157, CommandRegistryAccess), written for this project.
package net.minecraft;

public interface class_7157 {
}
