// Stand-in of the host game (Minecraft) class class_742 (AbstractClientPlayerEntity), written for this
// project from the mod's calls. The game mode is the one the server last sent.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    private class_1934 gameMode = class_1934.field_9215;

    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    @Override
    public class_1934 gameMode() { return gameMode; }

    public void setGameMode(class_1934 gameMode) { this.gameMode = gameMode; }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
