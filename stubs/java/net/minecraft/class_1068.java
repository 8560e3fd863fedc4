// Stand-in of the host game (Minecraft) class class_1068 (DefaultSkinHelper), written for this project from the mod's calls.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final class_8685 STEVE = skin("textures/entity/player/wide/steve.png");
    private static final class_8685 ALEX = skin("textures/entity/player/slim/alex.png");

    private class_1068() {
    }

    /** Steve or Alex, picked by the UUID's hash. */
    public static class_8685 method_4648(UUID uuid) {
        return (uuid.hashCode() & 1) == 0 ? STEVE : ALEX;
    }

    private static class_8685 skin(String path) {
        return new class_8685(new class_10726(class_2960.method_60656(path)));
    }
}
