// Stand-in of the host game (Minecraft) class MinecraftServer, written for this project from the mod's
// calls: the integrated server with one overworld, a task queue run each tick, and a world folder that
// keeps the entities and the players across a stop and a start.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3730;
import net.minecraft.class_52;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_3324 playerManager = new class_3324();
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() { };
    private class_3218 overworld;
    private class_2170 commandManager;
    private Map<class_2960, class_52> lootTables = new HashMap<>();
    private UUID localPlayer;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    /**
     * Only SERVER_STARTED fires here, while the Fabric API also fires SERVER_STARTING before the
     * worlds load.
     */
    public void start() throws IOException {
        Files.createDirectories(worldDir.resolve("playerdata"));
        overworld = new class_3218(this);
        Path entities = worldDir.resolve("entities.dat");
        if (Files.exists(entities)) {
            class_2487 root = read(entities);
            root.method_10554("Entities").ifPresent(list -> {
                for (class_2520 element : list) {
                    class_2487 nbt = (class_2487) element;
                    class_1299<?> type = class_7923.field_41177.get(class_2960.parse(nbt.method_10558("id").orElseThrow()));
                    class_1297 entity = type.method_5883(overworld, class_3730.field_16465);
                    entity.method_5651(nbt);
                    overworld.method_8649(entity);
                }
            });
            root.method_10554("Blocks").ifPresent(list -> {
                for (class_2520 element : list) {
                    class_2487 nbt = (class_2487) element;
                    class_2338 pos = new class_2338(nbt.method_10550("x").orElse(0), nbt.method_10550("y").orElse(0), nbt.method_10550("z").orElse(0));
                    overworld.setBlockState(pos, class_7923.field_41175.get(class_2960.parse(nbt.method_10558("block").orElseThrow())).method_9564());
                }
            });
        }
        commandManager = new class_2170(class_2170.class_5364.INTEGRATED);
        List<class_2960> tableIds = new ArrayList<>();
        for (class_2960 id : class_7923.field_41177.entries().keySet()) tableIds.add(class_2960.method_60655(id.getNamespace(), "entities/" + id.method_12832()));
        lootTables = class_52.buildTables(tableIds, registryManager);
        System.out.println("[server] started, world folder " + worldDir);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * Only SERVER_STOPPING fires here, while the Fabric API also fires SERVER_STOPPED once
     * shutdown is done.
     */
    public void stop() throws IOException {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) disconnect(player);
        class_2487 root = new class_2487();
        class_2499 list = new class_2499();
        for (class_1297 entity : overworld.entityList()) {
            if (!entity.isRemoved() && !(entity instanceof class_3222)) list.add(entity.method_5647(new class_2487()));
        }
        root.method_10566("Entities", list);
        class_2499 blocks = new class_2499();
        overworld.blockMap().forEach((pos, state) -> {
            class_2487 nbt = new class_2487();
            nbt.method_10569("x", pos.method_10263());
            nbt.method_10569("y", pos.method_10264());
            nbt.method_10569("z", pos.method_10260());
            nbt.method_10582("block", state.getBlock().toString());
            blocks.add(nbt);
        });
        root.method_10566("Blocks", blocks);
        write(root, worldDir.resolve("entities.dat"));
        System.out.println("[server] stopped");
    }

    /** Connects a player, with its saved state when it played here before, and fires JOIN. */
    public class_3222 connect(String name, int permissionLevel, boolean local) throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        class_3222 player = new class_3222(this, overworld, name, uuid);
        Path saved = worldDir.resolve("playerdata").resolve(uuid + ".dat");
        if (Files.exists(saved)) player.method_5651(read(saved));
        else player.method_5808(0.5, 64, 0.5, 0, 0);
        player.method_18382();
        player.method_7355(); // the game sends the abilities on join
        if (local) localPlayer = uuid;
        new class_3244(player, permissionLevel);
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        System.out.println("[server] " + name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    public void disconnect(class_3222 player) throws IOException {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, this);
        write(player.method_5647(new class_2487()), worldDir.resolve("playerdata").resolve(player.method_5667() + ".dat"));
        playerManager.method_14571().remove(player);
        overworld.removeEntity(player);
        System.out.println("[server] " + player.method_5477().getString() + " left the game");
    }

    public boolean isLocalPlayer(class_3222 player) { return player.method_5667().equals(localPlayer); }

    /**
     * The Fabric API's START_SERVER_TICK never fires in this stub, while the game fires it before
     * the worlds tick.
     */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * The stub always queues a task for the next tick, while the game's server runs it at once
     * when called on the server thread.
     */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 method_30002() { return overworld; }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.relativePath()).normalize(); }

    public class_5455.class_6890 method_30611() { return registryManager; }

    public class_2170 getCommandManager() { return commandManager; }

    public class_52 getLootTable(class_1299<?> type) {
        class_2960 id = type.id();
        return lootTables.get(class_2960.method_60655(id.getNamespace(), "entities/" + id.method_12832()));
    }

    private static class_2487 read(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return class_2507.method_10629(in, class_2505.method_53898());
        }
    }

    private static void write(class_2487 nbt, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            class_2507.method_10634(nbt, out);
        }
    }
}
