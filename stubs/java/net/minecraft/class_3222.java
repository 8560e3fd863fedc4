// Stand-in of the host game (Minecraft) class class_3222 (ServerPlayerEntity), written for this project
// from the mod's calls and its mixin targets. Its position comes from the client; chat goes to the
// local client when this is the local player.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);
    private final net.minecraft.server.MinecraftServer server;
    public class_3244 networkHandler;
    public boolean abilitiesDirty;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, String name, UUID uuid) {
        super(world, name);
        this.server = server;
        setUuid(uuid);
    }

    @Override
    public class_1934 gameMode() { return field_13974.method_14257(); }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.method_14257() == mode) return false;
        field_13974.setGameMode(mode);
        method_31549().field_7478 = mode == class_1934.field_9220 || mode == class_1934.field_9216;
        if (!method_31549().field_7478) method_31549().field_7479 = false;
        method_7355();
        System.out.println("[server] " + method_5477().getString() + " game mode: " + mode.getId());
        return true;
    }

    public class_3218 method_51469() { return (class_3218) method_73183(); }

    /**
     * The arguments are ignored here and the target is always the overworld at (0.5, 64, 0.5);
     * Minecraft uses the player's respawn point or the world spawn.
     */
    public class_5454 method_60590(boolean alive, class_5454.class_9823 transition) {
        class_3218 overworld = server.method_30002();
        return new class_5454(overworld, new class_243(0.5, 64, 0.5), 0.0f, 0.0f);
    }

    /**
     * Messages are printed here, and the overlay flag is ignored; Minecraft sends them to the
     * player's client, showing overlay messages above the hotbar.
     */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (server.isLocalPlayer(this)) System.out.println("[chat] " + message.getString());
        else System.out.println("[chat to " + method_5477().getString() + "] " + message.getString());
    }

    @Override
    public void method_7355() { abilitiesDirty = true; }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return super.method_64397(world, source, amount);
    }

    @Override
    public void method_7324(class_1297 target) {
        super.method_7324(target);
    }

    @Override
    public void method_6104(class_1268 hand) {
        super.method_6104(hand);
    }

    /** The client moves the player; the server only pushes against touching entities. */
    @Override
    public void method_6007() {
        for (class_1297 other : otherEntitiesInBox()) {
            if (other instanceof class_1309 && !other.isRemoved()) method_5697(other);
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        System.out.println("[chat] " + method_5477().getString() + " died");
    }

    /**
     * These keys are this stub's own; Minecraft saves the game mode as a numeric id and the
     * inventory as a single list, so this data does not match saves from the game.
     */
    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        nbt.method_10582("GameMode", gameMode().name());
        nbt.method_10569("SelectedSlot", method_31548().selectedSlot());
        for (int i = 0; i < method_31548().method_5439(); i++) {
            String key = "Slot" + i;
            class_1799 stack = method_31548().method_5438(i);
            if (!stack.method_7960()) class_1799.field_24671.encodeStart(class_2509.field_11560, stack).result().ifPresent(e -> nbt.method_10566(key, e));
        }
        nbt.method_10556("MayFly", method_31549().field_7478);
        nbt.method_10556("Flying", method_31549().field_7479);
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        field_13974.setGameMode(nbt.method_10558("GameMode").map(class_1934::valueOf).orElse(class_1934.field_9215));
        method_31548().selectSlot(nbt.method_10550("SelectedSlot").orElse(0));
        for (int i = 0; i < method_31548().method_5439(); i++) {
            class_2520 element = nbt.method_10580("Slot" + i);
            method_31548().method_5447(i, element == null ? class_1799.field_8037
                    : class_1799.field_24671.parse(class_2509.field_11560, element).result().orElse(class_1799.field_8037));
        }
        method_31549().field_7478 = nbt.method_10577("MayFly").orElse(false);
        method_31549().field_7479 = nbt.method_10577("Flying").orElse(false);
    }
}
