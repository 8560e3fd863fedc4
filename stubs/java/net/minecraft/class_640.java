// Stand-in of the host game (Minecraft) class class_640 (PlayerListEntry), written for this project from the mod's calls.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final UUID uuid;

    public class_640(UUID uuid) {
        this.uuid = uuid;
    }

    /** No skin server here: every player wears the default skin for their UUID. */
    public class_8685 method_52810() {
        return class_1068.method_4648(uuid);
    }
}
