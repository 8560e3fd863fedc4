// Stand-in of the host game (Minecraft) class class_746 (ClientPlayerEntity), written for this project
// from the mod's calls and its mixin targets: the local player on the client.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    private final class_310 client;

    public class_746(class_310 client, class_638 world, String name, UUID uuid, int id) {
        super(world, name);
        this.client = client;
        setUuid(uuid);
        setId(id);
    }

    /** A typed chat line; one starting with "/" goes on as a command. */
    public void sendChatMessage(String message) {
        if (message.startsWith("/")) {
            sendCommand(message.substring(1));
        } else {
            System.out.println("[chat] <" + method_5477().getString() + "> " + message);
        }
    }

    public void sendCommand(String command) {
        client.runServerCommand(command);
    }

    @Override
    public void method_5783(class_3414 sound, float volume, float pitch) {
        super.method_5783(sound, volume, pitch);
    }

    /** The hand swings here first, then the hand-swing packet swings the server player's. */
    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
        client.serverPlayer().method_6104(hand);
    }

    /** Landing ends flight outside creative and spectator, and the client tells the server so. */
    @Override
    public void method_5784(class_1313 type, class_243 movement) {
        super.method_5784(type, movement);
        if (method_24828() && method_31549().field_7479 && !method_68878() && !method_7325()) {
            method_31549().field_7479 = false;
            client.serverPlayer().method_31549().field_7479 = false;
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (!field_5960 && method_5757()) method_5632(method_23317(), method_23318(), method_23321());
    }
}
