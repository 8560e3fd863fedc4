// Stand-in of the game's host side, written for this project: starts the integrated server and the
// client with one local player, then reads host events one per line and prints what the player sees.
package net.minecraft.client.main;

import eclipse.MobControl;
import eclipse.MobControlClient;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Locale;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2824;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

/**
 * Drives the integrated server and the client from text events on one thread, ticking them only
 * when an event asks, unlike the game, whose integrated server ticks on its own thread in a fixed
 * loop of twenty ticks a second.
 */
public final class Host {
    private static final String LOCAL_NAME = "Player";

    private final Path world;
    private final int op;
    private final class_310 client = new class_310();
    private MinecraftServer server;

    private Host(Path world, int op) {
        this.world = world;
        this.op = op;
    }

    public static void run(InputStream in, Path world, int op) throws Exception {
        Host host = new Host(world, op);
        host.start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                host.handle(line.split("\\s+"), line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("bad arguments for " + line.split("\\s+")[0] + ": " + e.getMessage());
            }
        }
        if (host.server != null) host.stop();
    }

    private void start() throws Exception {
        for (Class<?> vanilla : new Class<?>[] {net.minecraft.class_2246.class, net.minecraft.class_1802.class, class_1299.class, net.minecraft.class_3417.class}) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        server = new MinecraftServer(world);
        server.start();
        class_3222 player = server.connect(LOCAL_NAME, op, true);
        client.joinWorld(server, player);
    }

    private void stop() throws Exception {
        server.stop();
        client.leaveWorld();
        server = null;
    }

    private void handle(String[] a, String line) throws Exception {
        if (server == null && !a[0].equals("start") && !a[0].equals("wait")) {
            System.out.println("the server is stopped");
            return;
        }
        class_3222 player = client.serverPlayer();
        class_3218 overworld = server == null ? null : server.method_30002();
        switch (a[0]) {
            case "join" -> {
                if (server.method_3760().byName(a[1]) != null) throw new IllegalArgumentException(a[1] + " is online");
                class_3222 joined = server.connect(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0, a[1].equals(LOCAL_NAME));
                if (a[1].equals(LOCAL_NAME)) client.joinWorld(server, joined);
            }
            case "leave" -> {
                class_3222 leaving = server.method_3760().byName(a[1]);
                if (leaving == null) throw new IllegalArgumentException(a[1] + " is not online");
                server.disconnect(leaving);
                if (leaving == player) client.leaveWorld();
            }
            case "spawn" -> {
                class_1299<?> type = class_7923.field_41177.get(class_2960.parse(a[1]));
                if (type == null) throw new IllegalArgumentException("unknown entity type " + a[1]);
                class_1297 entity = type.method_5883(overworld, class_3730.field_16465);
                entity.method_5808(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                overworld.method_8649(entity);
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(a[1]));
                if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
                class_1799 stack = new class_1799(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (!requirePlayer(player).method_31548().insert(stack)) System.out.println("inventory full");
            }
            case "look" -> look(a);
            case "key" -> {
                int code = switch (a[1].toUpperCase(Locale.ROOT)) {
                    case "G" -> GLFW.GLFW_KEY_G;
                    case "H" -> GLFW.GLFW_KEY_H;
                    case "R" -> GLFW.GLFW_KEY_R;
                    default -> throw new IllegalArgumentException("no binding for key " + a[1]);
                };
                for (class_304 key : KeyBindingHelper.registered()) {
                    if (key.getCode() == code) key.setPressed(true);
                }
                client.tick();
                for (class_304 key : KeyBindingHelper.registered()) key.setPressed(false);
            }
            case "gamemode" -> requirePlayer(player).method_7336(java.util.Arrays.stream(net.minecraft.class_1934.values()).filter(m -> m.getId().equals(a[1])).findFirst().orElseThrow(() -> new IllegalArgumentException("unknown game mode " + a[1])));
            case "chat" -> requireClient().sendChatMessage(line.substring(line.indexOf(' ') + 1));
            case "useon", "attack" -> requirePlayer(player).networkHandler.method_12062(new class_2824(entity(overworld, a[1]).method_5628(), a[0].equals("attack"), class_1268.field_5808));
            case "break" -> requirePlayer(player).field_13974.method_14266(pos(a, 1));
            case "place" -> {
                class_2338 target = pos(a, 1);
                class_2338 below = new class_2338(target.method_10263(), target.method_10264() - 1, target.method_10260());
                requirePlayer(player).field_13974.method_14262(player, overworld, player.method_6047(), class_1268.field_5808,
                        new class_3965(new class_243(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5), class_2350.UP, below, false));
            }
            case "use" -> {
                requirePlayer(player).field_13974.method_14256(player, overworld, player.method_6047(), class_1268.field_5808);
                if (a.length > 1 && player.method_6115()) {
                    for (int i = 0; i < Integer.parseInt(a[1]) && player.method_6115(); i++) tick();
                    player.releaseActiveItem();
                }
            }
            case "move" -> requireClient().method_5784(class_1313.field_6308, new class_243(d(a[1]), d(a[2]), d(a[3])));
            case "jump" -> {
                client.field_1690.field_1903.setPressed(true); // held through the next tick
                requireClient().method_6043();
                requirePlayer(player).method_6043();
            }
            case "swing" -> requireClient().method_6104(class_1268.field_5808);
            case "hurt" -> hurt(a, overworld);
            case "kill" -> {
                class_1297 entity = entity(overworld, a[1]);
                if (entity instanceof class_1309 living) {
                    living.field_6008 = 0;
                    living.method_64397(overworld, overworld.method_48963().of(class_8111.GENERIC, null, null), Float.MAX_VALUE);
                } else {
                    entity.method_31472();
                }
            }
            case "setblock" -> {
                class_2248 block = class_7923.field_41175.get(class_2960.parse(a[4]));
                if (block == null) throw new IllegalArgumentException("unknown block " + a[4]);
                overworld.setBlockState(pos(a, 1), block.method_9564());
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) tick();
            }
            case "wait" -> Thread.sleep(Long.parseLong(a[1]));
            case "frame" -> {
                requireClient();
                client.field_1690.thirdPerson = a.length > 1 && a[1].equals("third");
                client.render();
            }
            case "inventory" -> {
                requireClient();
                client.openInventory();
            }
            case "stop" -> stop();
            case "start" -> {
                if (server != null) throw new IllegalArgumentException("the server is running");
                start();
            }
            case "status" -> status(requirePlayer(player));
            case "entities" -> {
                for (class_1297 e : overworld.entityList()) System.out.println("  " + describe(e));
            }
            default -> System.out.println("unknown event: " + a[0]);
        }
    }

    private void tick() {
        server.tick();
        client.tick();
        client.field_1690.field_1903.setPressed(false);
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** An entity by its id, or "@type" for the last one of that type (e.g. "@zombie", "@body"). */
    private static class_1297 entity(class_3218 world, String id) {
        class_1297 entity = null;
        if (id.startsWith("@")) {
            for (class_1297 e : world.entityList()) if (e.method_5864().name().equals(id.substring(1))) entity = e;
        } else {
            entity = world.method_8469(Integer.parseInt(id));
        }
        if (entity == null) throw new IllegalArgumentException("no entity #" + id);
        return entity;
    }

    private static class_3222 requirePlayer(class_3222 player) {
        if (player == null) throw new IllegalArgumentException("the local player is not in the world");
        return player;
    }

    private net.minecraft.class_746 requireClient() {
        if (client.field_1724 == null) throw new IllegalArgumentException("the local player is not in the world");
        return client.field_1724;
    }

    /** Turns the local player to look at an entity's middle or a block's centre. */
    private void look(String[] a) {
        net.minecraft.class_746 p = requireClient();
        class_243 target;
        if (a.length == 2) {
            class_1297 e = entity(server.method_30002(), a[1]);
            target = new class_243(e.method_23317(), e.method_23318() + e.method_17682() / 2, e.method_23321());
        } else {
            class_2338 b = pos(a, 1);
            target = new class_243(b.method_10263() + 0.5, b.method_10264() + 0.5, b.method_10260() + 0.5);
        }
        class_243 d = target.method_1020(p.method_5836(1.0f));
        double horizontal = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        p.method_36456((float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350)));
        p.method_36457((float) Math.toDegrees(-Math.atan2(d.field_1351, horizontal)));
    }

    /** hurt <id> <amount> <generic|fall|in_wall|arrow|in_fire|mob_attack> [attacker id] */
    private void hurt(String[] a, class_3218 overworld) {
        class_1297 target = entity(overworld, a[1]);
        class_1297 attacker = a.length > 4 ? entity(overworld, a[4]) : null;
        class_5321<Object> type = class_5321.method_29179(net.minecraft.class_7924.field_42534, class_2960.method_60656(a[3]));
        class_1297 source = attacker;
        if (a[3].equals("arrow")) {
            class_1667 arrow = new class_1667(class_1299.ARROW, overworld);
            arrow.method_7432(attacker);
            source = arrow;
        }
        boolean hurt = target.method_64397(overworld, new class_1282(type, source, attacker), Float.parseFloat(a[2]));
        if (!hurt) System.out.println("no damage taken");
    }

    private void status(class_3222 p) {
        System.out.printf(Locale.ROOT, "player %s #%d at (%.2f, %.2f, %.2f) yaw %.1f pitch %.1f%n", p.method_5477().getString(), p.method_5628(),
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455());
        System.out.printf(Locale.ROOT, "  health %.1f/%.1f, food %d, game mode %s, may fly %s, flying %s, no-clip %s, on ground %s%n", p.method_6032(), p.method_6063(),
                p.method_7344().getFoodLevel(), p.gameMode().getId(), p.method_31549().field_7478, p.method_31549().field_7479, p.field_5960, p.method_24828());
        System.out.printf(Locale.ROOT, "  size %.2f x %.2f, box %s, speed %.3f%n", p.method_17681(), p.method_17682(), p.method_5829(), p.method_6029());
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            class_1799 stack = p.method_31548().method_5438(i);
            if (!stack.method_7960()) items.append(" [").append(i).append("] ").append(stack);
        }
        System.out.println("  selected slot " + p.method_31548().selectedSlot() + ", inventory" + (items.length() == 0 ? " empty" : items));
        Integer mob = MobControl.controlledMobs.get(p.method_5667());
        System.out.println("  server: in mode " + MobControl.playersInMobControlMode.contains(p.method_5667()) + ", controlling " + (mob == null ? "none" : "#" + mob));
        if (client.field_1724 != null) {
            net.minecraft.class_746 c = client.field_1724;
            System.out.printf(Locale.ROOT, "  client: in mode %s, controlling %s, mob #%d, slot %d, at (%.2f, %.2f, %.2f), size %.2f x %.2f, speed %.3f, may fly %s%n",
                    MobControlClient.inMobControlMode, MobControlClient.isControlling, MobControlClient.controlledMobId, c.method_31548().selectedSlot(),
                    c.method_23317(), c.method_23318(), c.method_23321(), c.method_17681(), c.method_17682(), c.method_6029(), c.method_31549().field_7478);
        }
    }

    private static String describe(class_1297 e) {
        StringBuilder s = new StringBuilder(e.toString());
        if (e instanceof class_1309 living) s.append(String.format(Locale.ROOT, " health %.1f/%.1f", living.method_6032(), living.method_6063()));
        if (e instanceof class_1308 mob) {
            if (mob.isAiDisabled()) s.append(" no-ai");
            if (mob.getTarget() != null) s.append(" target #").append(mob.getTarget().method_5628());
            if (!mob.method_6047().method_7960()) s.append(" holding ").append(mob.method_6047());
            if (mob.isAttacking()) s.append(" attacking");
            if (mob.limbSpeed() > 0) s.append(String.format(Locale.ROOT, " limbs %.2f", mob.limbSpeed()));
        }
        if (e instanceof class_1309 living && living.field_6235 > 0) s.append(" hurt time ").append(living.field_6235);
        class_243 v = e.method_18798();
        if (v.method_1025(class_243.field_1353) > 0) s.append(String.format(Locale.ROOT, " velocity (%.2f, %.2f, %.2f)", v.field_1352, v.field_1351, v.field_1350));
        if (e.field_6017 > 0) s.append(String.format(Locale.ROOT, " fallen %.2f", e.field_6017));
        return s.toString();
    }
}
