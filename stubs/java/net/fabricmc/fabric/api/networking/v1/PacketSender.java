// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.networking.v1.PacketSender), written for this project.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
