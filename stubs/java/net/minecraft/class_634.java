// Stand-in of the host game (Minecraft) class class_634 (ClientPlayNetworkHandler), written for this project from the mod's calls.
package net.minecraft;

import java.util.UUID;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    /** The server's player list as the client sees it: an entry for each connected player. */
    public class_640 method_2871(UUID uuid) {
        net.minecraft.server.MinecraftServer server = client.method_1576();
        if (server == null) return null;
        class_3222 player = server.method_3760().method_14602(uuid);
        return player != null ? new class_640(player.method_5667()) : null;
    }
}
