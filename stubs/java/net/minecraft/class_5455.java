// Stand-in of the host game Minecraft (class_5455, DynamicRegistryManager), written for this project.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    interface class_6890 extends class_5455 {
    }
}
