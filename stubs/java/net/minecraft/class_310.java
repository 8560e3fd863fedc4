// Stand-in of the host game (Minecraft) class class_310 (MinecraftClient), written for this project from
// the mod's calls: the client singleton with its world, local player, options, crosshair target, a task
// queue, and a tick that takes the server's state and hands the local player's movement back.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_1297 field_1692;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_757 gameRenderer = new class_757(this);
    public final class_329 inGameHud = new class_329(this);
    public final class_759 heldItemRenderer = new class_759(this);
    public final class_4184 camera = new class_4184();
    private final class_898 entityRenderDispatcher = new class_898();
    /**
     * The window size is fixed here, unlike Minecraft, which takes it from the real window.
     */
    private final class_1041 window = new class_1041(320, 240);
    private final class_4599 bufferBuilders = new class_4599();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;
    private net.minecraft.server.MinecraftServer server;
    private class_3222 serverPlayer;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public net.minecraft.server.MinecraftServer method_1576() { return server; }

    /** Joins the integrated server's world as the given (already connected) server player. */
    public void joinWorld(net.minecraft.server.MinecraftServer server, class_3222 serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        this.field_1687 = new class_638(server.method_30002());
        this.field_1724 = new class_746(this, field_1687, serverPlayer.method_5477().getString(), serverPlayer.method_5667(), serverPlayer.method_5628());
        this.networkHandler = new class_634(this);
        field_1724.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
        field_1724.method_31548().selectSlot(serverPlayer.method_31548().selectedSlot());
        pullFromServer();
    }

    public void leaveWorld() {
        field_1687 = null;
        field_1724 = null;
        field_1692 = null;
        field_1765 = null;
        networkHandler = null;
        server = null;
        serverPlayer = null;
    }

    public class_3222 serverPlayer() { return serverPlayer; }

    /**
     * Tasks are always queued here until the next tick, even when called on the client thread;
     * Minecraft's client runs such a task at once when already on its own thread.
     */
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public class_1297 method_1560() { return field_1724; }

    public class_898 method_1561() { return entityRenderDispatcher; }

    public class_634 method_1562() { return networkHandler; }

    public class_1041 method_22683() { return window; }

    public class_4599 method_22940() { return bufferBuilders; }

    public void runServerCommand(String command) {
        server.getCommandManager().executeCommand(new class_2168(serverPlayer, serverPlayer.networkHandler.permissionLevel), command);
    }

    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (field_1724 == null || field_1687 == null) return;
        // State moves by direct field copies from the server player each tick, not through network
        // packets as in Minecraft.
        pullFromServer();
        field_1724.method_5773();
        gameRenderer.method_3190(1.0f);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        pushToServer();
    }

    /** What the server sends the client: the world's entities and the local player's own state. */
    private void pullFromServer() {
        class_746 p = field_1724;
        field_1687.refresh(p);
        p.setGameMode(serverPlayer.gameMode());
        p.method_5996(class_5134.field_23716).method_6192(serverPlayer.method_6063());
        p.method_6033(serverPlayer.method_6032());
        p.method_7344().method_7580(serverPlayer.method_7344().getFoodLevel());
        for (int i = 0; i < p.method_31548().method_5439(); i++) p.method_31548().method_5447(i, serverPlayer.method_31548().method_5438(i));
        if (serverPlayer.abilitiesDirty) {
            p.method_31549().field_7478 = serverPlayer.method_31549().field_7478;
            p.method_31549().field_7479 = serverPlayer.method_31549().field_7479;
            serverPlayer.abilitiesDirty = false;
        }
        if (serverPlayer.teleported) {
            p.method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
            serverPlayer.teleported = false;
        }
        if (serverPlayer.field_6037) {
            p.method_18799(serverPlayer.method_18798());
            serverPlayer.field_6037 = false;
        }
        if (serverPlayer.field_6235 > p.field_6235) {
            p.field_6235 = 10;
            p.method_5783(class_3417.PLAYER_HURT, 1.0f, 1.0f);
        }
    }

    /** What the client sends the server: the local player's movement, collision, look and selected slot. */
    private void pushToServer() {
        class_746 p = field_1724;
        class_243 delta = p.method_73189().method_1020(serverPlayer.method_73189());
        // The server player is moved straight by the position delta, without the movement packet
        // checks Minecraft's server makes.
        if (delta.method_1025(class_243.field_1353) > 0) serverPlayer.method_5784(class_1313.field_6305, delta);
        serverPlayer.method_24830(p.method_24828());
        serverPlayer.field_5976 = p.field_5976;
        serverPlayer.method_36456(p.method_36454());
        serverPlayer.method_36457(p.method_36455());
        serverPlayer.method_5847(p.field_6241);
        serverPlayer.method_5636(p.field_6283);
        serverPlayer.method_31548().selectSlot(p.method_31548().selectedSlot());
    }

    public void openInventory() {
        new class_490(field_1724).render(new class_332());
    }

    public void render() {
        gameRenderer.render(1.0f);
    }
}
