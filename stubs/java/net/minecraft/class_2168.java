// Stand-in of the host game Minecraft (class_2168, ServerCommandSource), written for this project.
package net.minecraft;

public class class_2168 {
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(class_3222 player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) {
        return this.permissionLevel >= level;
    }

    public class_3222 method_44023() {
        return this.player;
    }

    /**
     * The message is passed on without colour here; Minecraft's version sends it in red.
     */
    public void sendError(class_2561 message) {
        if (this.player != null) {
            this.player.method_7353(message, false);
        } else {
            System.out.println(message.getString());
        }
    }
}
