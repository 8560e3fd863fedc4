// Stand-in of the host library Fabric API (net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking), written for this project.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    // The payload goes through its S2C codec; it reaches the client only when the player is the
    // local client's player, else the bytes are dropped.
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().transfer(payload);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(client, decoded);
        }
    }

    // Hands a payload that arrived from the client to the receiver registered for its id.
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, MinecraftServer server, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new ServerContext(player, server));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }

    private record ServerContext(class_3222 player, MinecraftServer server) implements Context {
    }
}
