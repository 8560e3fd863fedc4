/*
 * Runs whole client sessions through the launcher's Host and checks what they print: key bindings
 * and syncs, the client tick that moves the controlled mob, the arm debug command, the view from
 * the mob, and the drawing of hands, banners and bodies. run turns a mixed list of event strings
 * and Peek lambdas into one InputStream that Host reads line by line. A Peek is evaluated only
 * once the reader has used up every event before it, so it sees the state those events left. While
 * a session runs, its output goes into the static captured buffer, which clientEntity reads
 * mid-session to find entity ids.
 */
package eclipse;

import static eclipse.Session.after;
import static eclipse.Session.call;
import static eclipse.Session.field;
import static eclipse.Session.invoke;
import static eclipse.Session.spawnedId;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.junit.jupiter.api.Test;

/** J16-J19: the client side (keys, syncs, client tick, debug command, view, drawing) through the launcher. */
class ClientJobsTest {
    /** A look into the client between two events; what it returns is printed as "= value". */
    interface Peek {
        /**
         * May throw anything; run wraps the exception in an IllegalStateException that leaves the
         * stream's read method, so a failing Peek ends the reading rather than being skipped.
         */
        Object get() throws Exception;
    }

    /** What the running session has printed so far. */
    static ByteArrayOutputStream captured;

    /** Runs host events one at a time; a Peek runs after the events before it have been handled. */
    static synchronized String run(Object... steps) throws Exception {
        // List.of rejects null elements, which matters because poll returning null is taken as the
        // end of the events.
        Queue<Object> queue = new ArrayDeque<>(List.of(steps));
        // Serves one step at a time; the session only pulls the next step when it reads past the
        // current line, so events and Peeks keep their order.
        InputStream in = new InputStream() {
            // Starts empty so the first read already pulls a step; pos is the index of the next
            // byte of line still to hand out.
            byte[] line = new byte[0];
            int pos;

            @Override
            public int read(byte[] b, int off, int len) {
                // Loops because a Peek yields no bytes: several Peeks in a row all run before the
                // next event line is served. Every event line has at least its newline, so the
                // loop ends once one is loaded.
                while (pos == line.length) {
                    Object step = queue.poll();
                    // Once the queue is empty and the last line is used up, the session sees end
                    // of stream.
                    if (step == null) return -1;
                    try {
                        // Printed with "= " into the captured output, so it lands right after the
                        // lines of the events before it, where the assertions look for it.
                        if (step instanceof Peek peek) {
                            System.out.println("= " + peek.get());
                        } else {
                            // Any non-Peek step is sent as its toString plus a newline, encoded as
                            // UTF-8.
                            line = (step + "\n").getBytes(StandardCharsets.UTF_8);
                            pos = 0;
                        }
                    } catch (Exception e) {
                        // The overriding read declares no checked exceptions, so the Peek's
                        // exception is wrapped as unchecked.
                        throw new IllegalStateException(e);
                    }
                }
                // Hands out at most len bytes; a longer line goes out over several calls. For
                // "tick\n" (5 bytes) and len 2 that is 2, 2, then 1 byte.
                int n = Math.min(len, line.length - pos);
                System.arraycopy(line, pos, b, off, n);
                pos += n;
                return n;
            }

            @Override
            public int read() {
                byte[] one = new byte[1];
                // Goes through the bulk read so the queue handling lives in one place.
                return read(one, 0, 1) < 0 ? -1 : one[0];
            }
        };
        // Kept so it can be restored and so the output can be echoed to the real console.
        PrintStream original = System.out;
        // A fresh buffer for each run, so captured holds only this session's output.
        captured = new ByteArrayOutputStream();
        // Autoflush is on, so lines printed by the session are in captured as soon as they are
        // printed.
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            // Host is loaded by name through Session.gameLoader with class initialization, then
            // its static run gets the event stream, a new temporary world directory and 2.
            // Exceptions thrown inside it arrive wrapped by the reflective invoke.
            Class.forName("net.minecraft.client.main.Host", true, Session.gameLoader())
                    .getMethod("run", InputStream.class, Path.class, int.class)
                    .invoke(null, in, Files.createTempDirectory("mobcontrol-world"), 2);
        } finally {
            // Restores System.out even when the session fails, so later tests print normally.
            System.setOut(original);
        }
        // The whole output is echoed to the real console for the test log and returned for the
        // assertions.
        String out = captured.toString(StandardCharsets.UTF_8);
        original.print(out);
        return out;
    }

    static Object client() throws Exception {
        // Looked up again on every call, so it reflects the session running at that moment.
        return call("net.minecraft.class_310", "method_1551");
    }

    static Object get(Object target, String name) throws Exception {
        // getField finds only public fields, inherited ones included, and reads them from the
        // object's runtime class.
        return target.getClass().getField(name).get(target);
    }

    static Object player() throws Exception {
        return get(client(), "field_1724");
    }

    /** The client world's copy of the last spawned entity of the type, by the id the output shows. */
    static Object clientEntity(String type) throws Exception {
        // Only meaningful while a session runs, since it parses the id out of the output captured
        // so far and looks it up with method_8469 on the client's field_1687.
        return invoke(get(client(), "field_1687"), "method_8469", spawnedId(captured.toString(StandardCharsets.UTF_8), type));
    }

    /** Position and yaw, as "x y z yaw". */
    static String place(Object entity) throws Exception {
        // Locale.ROOT keeps a dot as decimal separator whatever the default locale; %.2f needs
        // each invoked value to be a floating-point box.
        return String.format(Locale.ROOT, "%.2f %.2f %.2f %.2f", invoke(entity, "method_23317"), invoke(entity, "method_23318"),
                invoke(entity, "method_23321"), invoke(entity, "method_36454"));
    }

    /** The player picks a hotbar slot (the host has no event for it). */
    static Peek selectSlot(int slot) {
        // Returned as a Peek so the slot changes at its place among the events; selectSlot's
        // return value is printed as "= ...".
        return () -> invoke(invoke(player(), "method_31548"), "selectSlot", slot);
    }

    @Test
    void j16KeysSyncsAndMessages() throws Exception {
        // G and R are pressed before /mobcontrol, then G with nothing looked at, then G on a
        // spider; the Peek checks that the synced set of controlling players holds this player's
        // UUID.
        String out = run("tick", "key G", "chat /mobcontrol", "tick", "key R", "key G",
                "spawn minecraft:spider 0.5 64 2.5", "look @spider", "tick", "key G", "tick", "status",
                (Peek) () -> "synced " + ((java.util.Set<?>) field("eclipse.MobControlClient", "controllingPlayerUUIDs")).contains(invoke(player(), "method_5667")),
                "key R", "tick", "key H", "status", "tick", "join Bob", "tick", "look @player", "key G");
        assertFalse(after(out, "key G").contains("[chat]"));
        assertFalse(after(out, "key R").contains("[chat]"));
        // Inside the mode, G with no mob in sight answers with a chat line right away.
        assertTrue(out.contains("> key G\n[chat] §c[MobControl] Look at a mob to control it!"));
        int spider = spawnedId(out, "spider");
        assertTrue(out.contains("client: in mode true, controlling true, mob #" + spider + ", slot 0, at (0.50, 64.00, 2.50), size 1.40 x 0.90"));
        assertTrue(out.contains("= synced true"));
        // R's reply comes only after the next tick, so the expected text puts "> tick" between the
        // key and the chat line.
        assertTrue(out.contains("> key R\n> tick\n[chat] §7[MobControl] This mob has no special ability."));
        // After H the status shows the player released, with mob id -1.
        assertTrue(out.substring(out.indexOf("> key H")).contains("client: in mode true, controlling false, mob #-1"));
        assertTrue(out.contains("Released. Look at another mob and press G."));
        // Looking at the player that joined and pressing G is refused.
        assertTrue(out.contains("> look @player\n> key G\n[chat] §c[MobControl] Can only control mobs!"));

        // The string built here is compared as a whole, so it fixes the order of the three
        // registered bindings as well as each key's code and category.
        List<?> keys = (List<?>) call("net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper", "registered");
        StringBuilder bindings = new StringBuilder();
        for (Object key : keys) {
            bindings.append(invoke(key, "getTranslationKey")).append('=').append(invoke(key, "getCode")).append(' ')
                    .append(invoke(invoke(key, "getCategory"), "id")).append(';');
        }
        assertEquals("key.mobcontrol.possess=71 mobcontrol:controls;key.mobcontrol.release=72 mobcontrol:controls;"
                + "key.mobcontrol.ability=82 mobcontrol:controls;", bindings.toString());
    }

    @Test
    void j16ClientTickMovesTheMobAndRestoresTheSavedSlotAfterADelay() throws Exception {
        // The spider is possessed, the player turns and moves 0.5 east; one Peek compares the
        // client's spider with the player, the other prints the player's box. Then slot 4 is
        // picked, the zombie possessed, and the spider taken again.
        String out = run("tick", "chat /mobcontrol", "spawn minecraft:spider 0.5 64 2.5", "spawn minecraft:zombie 0.5 64 4.5",
                "look @spider", "tick", "key G", "tick", "look 2 64 9", "move 0.5 0 0", "tick",
                (Peek) () -> "mob " + place(clientEntity("spider")) + " player " + place(player()),
                (Peek) () -> invoke(player(), "method_5829"),
                selectSlot(4), "look @zombie", "tick", "key G", "tick", "wait 200", "tick",
                "look @spider", "tick", "key G", "tick", "status", "wait 200", "tick", "status");
        int spider = spawnedId(out, "spider");
        // After the move the mob stands exactly where the player does, x 0.50 + 0.5 = 1.00, with
        // the same yaw.
        assertTrue(out.contains("= mob 1.00 64.00 2.50 -15.95 player 1.00 64.00 2.50 -15.95"), out);
        // The box has the spider's size, 1.40 wide and 0.90 tall, centred on the player at x 1.00,
        // z 2.50: x 1.00 ± 0.70 gives 0.30 to 1.70, z 2.50 ± 0.70 gives 1.80 to 3.20, and y runs
        // 64.00 to 64.90.
        assertTrue(out.contains("= [0.30, 64.00, 1.80 -> 1.70, 64.90, 3.20]"), out);
        // Piece i holds the output after the i-th status event: right after G on the spider the
        // slot still reads 0, and after 200 more waits and a tick it is back to 4.
        String[] statuses = out.split("> status\n");
        assertTrue(statuses[1].contains("controlling true, mob #" + spider + ", slot 0,"), out);
        assertTrue(statuses[2].contains("controlling true, mob #" + spider + ", slot 4,"), out);
    }

    @Test
    void j16FlyersRiseWhileJumpIsHeldAndFallSlowlySpidersClimb() throws Exception {
        // Prints the player's height with two decimals after each tick.
        Peek y = () -> String.format(Locale.ROOT, "%.2f", invoke(player(), "method_23318"));
        // The bat is possessed, lands with the downward move, and the jump key is then held for
        // the ten ticks that follow.
        List<Object> steps = new java.util.ArrayList<>(List.of("tick", "chat /mobcontrol", "spawn minecraft:bat 0.5 64 2.5", "look @bat",
                "tick", "key G", "tick", "move 0 -1 0", "jump"));
        for (int i = 0; i < 10; i++) steps.addAll(List.of("tick", y));
        String out = run(steps.toArray());
        // Landing ended the flight; the held jump key sets 0.3 up, then the fall is held to 0.1 a tick.
        assertTrue(out.contains("= 64.42\n> tick\n= 64.72\n> tick\n= 64.94"), out);
        // Past the top at 64.99 each tick drops exactly 0.10: 64.89, 64.79, 64.69.
        assertTrue(out.contains("= 64.99\n> tick\n= 64.89\n> tick\n= 64.79\n> tick\n= 64.69"), out);

        // The spider walks one block south into stone at 0 64 4; two ticks later it has climbed
        // 0.20.
        out = run("tick", "chat /mobcontrol", "spawn minecraft:spider 0.5 64 2.5", "setblock 0 64 4 minecraft:stone", "look @spider",
                "tick", "key G", "tick", "move 0 0 1", "tick", "tick", y);
        assertTrue(out.contains("= 64.20"), out);

        out = run("tick", "chat /mobcontrol", "spawn minecraft:allay 0.5 64 2.5", "look @allay", "tick", "key G", "tick 3", "status",
                "chat /mobcontrol", "tick", "status");
        // With (?s) the dot spans newlines, and matches needs the whole text, so the client line
        // must be the last one after that status and end in "may fly true".
        assertTrue(after(out, "status").matches("(?s).*client: [^\n]*may fly true"), out);
        // A survival player leaves the mode still in survival, and the flight ends with it.
        assertFalse(out.substring(out.lastIndexOf("> status")).contains("may fly true"), out);
    }

    static Peek armConfig() {
        // Prints "arm" followed by the six override fields, position then rotation; a field with
        // no override prints null.
        return () -> {
            StringBuilder s = new StringBuilder("arm");
            for (String f : new String[] {"overridePosX", "overridePosY", "overridePosZ", "overrideRotX", "overrideRotY", "overrideRotZ"}) {
                s.append(' ').append(field("eclipse.DebugArmConfig", f));
            }
            return s;
        };
    }

    @Test
    void j17DebugCommandGetsSetsAndClearsTheArmOverrides() throws Exception {
        // Walks through get, set and get for both properties, then clears both, checking the
        // fields with a Peek after each stage.
        String out = run("chat /mobcontrol debug armPosition get", "chat /mobcontrol debug armPosition set 1 2 3", armConfig(),
                "chat /mobcontrol debug armPosition get", "chat /mobcontrol debug armRotation set -65 0.5 10", armConfig(),
                "chat /mobcontrol debug armRotation get", "chat /mobcontrol debug armPosition clear", "chat /mobcontrol debug armRotation clear",
                armConfig(), "chat /mobcontrol debug armRotation get");
        // With nothing set, get reports the automatic values.
        assertTrue(out.contains("> chat /mobcontrol debug armPosition get\n[chat] §a[MobControl] Arm Position (AUTO - Default): 0.9 -0.66 -0.52\n"));
        // The set values are echoed as floats, 1 becoming 1.0, and only the three position fields
        // change.
        assertTrue(out.contains("[chat] §a[MobControl] Arm Position set to: 1.0 2.0 3.0\n= arm 1.0 2.0 3.0 null null null\n"));
        assertTrue(out.contains("[chat] §a[MobControl] Arm Position (OVERRIDE): 1.0 2.0 3.0\n"));
        assertTrue(out.contains("[chat] §a[MobControl] Arm Rotation set to: -65.0 0.5 10.0\n= arm 1.0 2.0 3.0 -65.0 0.5 10.0\n"));
        assertTrue(out.contains("[chat] §a[MobControl] Arm Rotation (OVERRIDE): -65.0 0.5 10.0\n"));
        assertTrue(out.contains("[chat] §a[MobControl] Arm Position override cleared. Using automatic values.\n"));
        assertTrue(out.contains("[chat] §a[MobControl] Arm Rotation override cleared. Using automatic values.\n= arm null null null null null null\n"));
        // After clear all six fields are null again and get falls back to the automatic rotation.
        assertTrue(out.contains("[chat] §a[MobControl] Arm Rotation (AUTO - Default): 10.0 0.0 10.0\n"));
    }

    @Test
    void j17UsageErrorsChangeNothingAndNoDebugLineReachesTheServer() throws Exception {
        // Only the first event is valid; every later one is malformed in a different way, and the
        // Peek after them shows whether any of them changed the fields.
        String out = run("chat /mobcontrol debug armPosition set 4 5 6", "chat /mobcontrol debug", "chat /mobcontrol debug armPosition",
                "chat /mobcontrol debug armLength get", "chat /mobcontrol debug armRotation set 1 2", "chat /mobcontrol debug armPosition set 1 x 3",
                "chat /mobcontrol debug armPosition reset", armConfig(), "chat /mobcontrol debug armPosition clear", "chat /mobcontrol");
        String usage = "[chat] §c[MobControl] Usage: /mobcontrol debug <armPosition|armRotation> <get|set> [x y z]";
        assertTrue(after(out, "chat /mobcontrol debug").contains(usage));
        assertTrue(after(out, "chat /mobcontrol debug armPosition").contains(usage));
        assertTrue(after(out, "chat /mobcontrol debug armLength get").contains("Invalid property. Use 'armPosition' or 'armRotation'"));
        assertTrue(after(out, "chat /mobcontrol debug armRotation set 1 2").contains("Usage: /mobcontrol debug armRotation set <x> <y> <z>"));
        assertTrue(after(out, "chat /mobcontrol debug armPosition set 1 x 3")
                .contains("Invalid numbers. Use format: /mobcontrol debug armPosition set <x> <y> <z>"));
        assertTrue(after(out, "chat /mobcontrol debug armPosition reset").contains("Invalid action. Use 'get', 'set', or 'clear'"));
        // The position set by the first event survives all the malformed ones, and rotation stays
        // null.
        assertTrue(out.contains("= arm 4.0 5.0 6.0 null null null"));
        // Spans from the first debug event to the plain /mobcontrol line; the newline keeps the
        // end marker from matching a debug line.
        String debug = out.substring(out.indexOf("> chat /mobcontrol debug"), out.indexOf("> chat /mobcontrol\n"));
        // No debug line gets the server's unknown-command reply or any server line.
        assertFalse(debug.contains("Unknown or incomplete command") || debug.contains("[server]"), debug);
        assertTrue(after(out, "chat /mobcontrol").contains("Entered mob control mode!"));
    }

    @Test
    void j18ViewFromTheControlledMob() throws Exception {
        // The player is hurt once before the mode and once while controlling the spider; between
        // them the view is drawn in first and third person.
        String out = run("tick", "hurt @player 1 generic", "tick", "chat /mobcontrol", "spawn minecraft:spider 0.5 64 2.5",
                "spawn minecraft:cow 0.5 64 5.5", "look @spider", "tick", "key G", "tick", "frame", "frame third", "status",
                "hurt @player 1 generic", "tick", "setblock 0 64 2 minecraft:stone", "tick", "frame");
        assertTrue(out.contains("> hurt @player 1 generic\n[world] Player takes 1.0 generic damage"));
        // The client's hurt sound comes only after the tick that follows the damage.
        assertTrue(out.contains("> tick\n[client sound] minecraft:entity.player.hurt from Player\n> chat /mobcontrol"), out);
        // The camera sits at the spider's place, 0.76 above its feet, and the crosshair reaches
        // the cow three blocks south.
        assertTrue(after(out, "frame").contains("[frame] camera at (0.50, 64.76, 2.50)\n[frame] crosshair: entity #" + spawnedId(out, "cow") + " cow"));
        // Third person puts the camera 4.00 behind, from z 2.50 to -1.50.
        assertTrue(after(out, "frame third").contains("[frame] camera at (0.50, 64.76, -1.50)"));
        assertTrue(after(out, "status").contains("client: in mode true, controlling true, mob #" + spawnedId(out, "spider")
                + ", slot 0, at (0.50, 64.00, 2.50), size 1.40 x 0.90, speed 0.990"));
        String hurt = out.substring(out.lastIndexOf("> hurt"));
        // While controlling, the damage lands on the spider and the client plays no hurt sound.
        assertTrue(hurt.contains("spider takes 1.0 generic damage") && !hurt.contains("[client sound]"), hurt);
        // The stone at 0 64 2 overlaps the spider-sized box (x 0.30 to 1.70, z 1.80 to 3.20), yet
        // there is neither an in-wall overlay nor a push-out.
        assertFalse(hurt.contains("in-wall overlay") || hurt.contains("pushed out"), hurt);
    }

    @Test
    void j18CrosshairFromTheMobTallMobsKeepTheWallRulesTheOwnMobDoesNotPush() throws Exception {
        String out = run("tick", "chat /mobcontrol", "spawn minecraft:zombie 0.5 64 2.5", "spawn minecraft:cow 0.5 64 5.5", "look @zombie",
                "tick", "key G", "tick", "look @cow", "tick", "frame", "setblock 0 65 4 minecraft:stone", "tick", "frame",
                "setblock 0 65 4 minecraft:air", "kill @cow", "tick", "frame", "move 0 0 0.3", "tick",
                "setblock 0 64 3 minecraft:cobweb", "move 0 0 0.4", "setblock 0 64 3 minecraft:stone", "setblock 0 65 3 minecraft:stone",
                "tick", "frame");
        // Piece i holds the output after the i-th frame event, piece 0 everything before the
        // first.
        String[] frames = out.split("> frame\n");
        assertTrue(frames[1].contains("[frame] crosshair: entity #" + spawnedId(out, "cow") + " cow"), frames[1]);
        // Stone placed between the zombie and the cow takes the crosshair.
        assertTrue(frames[2].contains("[frame] crosshair: block 0 65 4"), frames[2]);
        assertTrue(frames[3].contains("[frame] crosshair: miss at (0.50, 64.75, 5.36)"), frames[3]);
        // The player stands inside its own zombie throughout, and nothing pushes them apart.
        assertFalse(out.contains("push apart"));
        assertTrue(after(out, "move 0 0 0.4").contains("[world] Player slowed by minecraft:cobweb"));
        // The zombie-sized player is still pushed out of stone after the next tick.
        assertTrue(out.contains("> setblock 0 65 3 minecraft:stone\n> tick\n[world] Player pushed out of 0 64 3"), out);
        assertTrue(frames[4].contains("[frame] in-wall overlay: minecraft:stone"), frames[4]);
    }

    @Test
    void j18SmallMobsSkipSlowDownFrogsJumpHigherFreeCamPassesThroughBlocks() throws Exception {
        // The frog is possessed; the Peek prints the velocity right after a jump, and then the
        // player walks into a cobweb.
        String out = run("tick", "chat /mobcontrol", "spawn minecraft:frog 0.5 64 2.5", "look @frog", "tick", "key G", "tick", "status",
                "jump", (Peek) () -> invoke(player(), "method_18798"), "setblock 0 64 3 minecraft:cobweb", "move 0 0 0.6");
        // Speed 1.980 is double the 0.990 shown for the spider.
        assertTrue(after(out, "status").contains("size 0.50 x 0.50, speed 1.980"));
        assertTrue(out.contains("= (0.00, 0.92, 0.00)"), out);
        // No slow-down line follows the move into the cobweb.
        assertFalse(after(out, "move 0 0 0.6").contains("slowed"));

        // Prints the two components field_1352 and field_1350 of the velocity that method_18798
        // returns.
        Peek velocity = () -> { Object v = invoke(player(), "method_18798"); return "sideways " + get(v, "field_1352") + " " + get(v, "field_1350"); };
        // Outside the mode the move stops at the stone wall at z 2; in free-cam the same move goes
        // through it, and a cow is then spawned overlapping the player.
        out = run("tick", "setblock 0 64 2 minecraft:stone", "setblock 0 65 2 minecraft:stone", "move 0 0 1.6", "frame",
                "chat /mobcontrol", "tick", "move 0 0 1.6", "status", "tick", "frame", "spawn minecraft:cow 0.5 64 2.3", "tick", velocity);
        // Blocked by the wall, the player stays at z 0.50 and the frame culls 27 opaque blocks.
        assertTrue(after(out, "frame").contains("camera at (0.50, 65.53, 0.50)") && after(out, "frame").contains("culling 27 opaque blocks"));
        String freeCam = out.substring(out.indexOf("> chat /mobcontrol"));
        // In free-cam the move ends at z 0.50 + 1.60 = 2.10 inside the stone, with the player's
        // own 0.60 x 1.80 size.
        assertTrue(after(freeCam, "status").contains(", 2.10), size 0.60 x 1.80"), out);
        assertFalse(freeCam.contains("pushed out"));
        assertTrue(after(freeCam, "frame").contains("culling 0 opaque blocks"));
        // The overlapping cow adds no velocity on either of those two components.
        assertTrue(out.contains("= sideways 0.0 0.0"), out);
    }

    @Test
    void j19FreeCamBannerAndTheMobInHandAndInventory() throws Exception {
        // One frame in free-cam with stone in the inventory, then one while controlling a
        // skeleton, then the inventory screen.
        String out = run("tick", "chat /mobcontrol", "give minecraft:stone 3", "tick", "frame", "spawn minecraft:skeleton 0.5 64 2.5",
                "look @skeleton", "tick", "key G", "tick", "frame", "inventory");
        String freeCam = after(out, "frame");
        assertTrue(freeCam.contains("[frame] text \"Soul Steal Mode is active\" at 85,10"), freeCam);
        // Free-cam draws only the banner: no status bars, hotbar or hand.
        assertFalse(freeCam.contains("hud status bars") || freeCam.contains("hud hotbar") || freeCam.contains("hand"), freeCam);
        String controlling = out.split("> frame\n")[2];
        // The skeleton's arm uses its own placement and rotation, unlike the zombie's automatic
        // values in the next test.
        assertTrue(controlling.contains("[frame] part minecraft:skeleton#main/right_arm at (0.80, -0.70, -0.52) rotation x/y/z -65.0/-0.0/-10.0"
                + " scale 0.75 with entity_solid minecraft:textures/entity/skeleton.png"), controlling);
        assertTrue(controlling.contains("[frame] hud status bars: health 20/20") && !controlling.contains("Soul Steal Mode"));
        assertTrue(after(out, "inventory").contains("inventory draws #" + spawnedId(out, "skeleton") + " skeleton size 27"));
    }

    @Test
    void j19ArmOverridesHeldItemsAndNonBipeds() throws Exception {
        // Frames: zombie with automatic arm, with both overrides, after clearing them with stone
        // in hand, then as an iron golem.
        String out = run("tick", "chat /mobcontrol", "spawn minecraft:zombie 0.5 64 2.5", "spawn minecraft:iron_golem 0.5 64 5",
                "look @zombie", "tick", "key G", "tick", "frame", "chat /mobcontrol debug armPosition set 0.5 -1 -0.25",
                "chat /mobcontrol debug armRotation set 5 6 7", "frame", "chat /mobcontrol debug armPosition clear",
                "chat /mobcontrol debug armRotation clear", "give minecraft:stone", "tick", "frame", "look @iron_golem", "tick", "key G", "tick",
                "frame");
        String[] frames = out.split("> frame\n");
        String arm = "[frame] part minecraft:zombie#main/right_arm at ";
        // The zombie's automatic arm equals the defaults that the debug get reports.
        assertTrue(frames[1].contains(arm + "(0.90, -0.66, -0.52) rotation x/y/z 10.0/0.0/10.0 scale 0.75"), frames[1]);
        assertTrue(frames[2].contains(arm + "(0.50, -1.00, -0.25) rotation x/y/z 5.0/6.0/7.0 scale 0.75"), frames[2]);
        // Holding an item, the hand draws the item and no arm part.
        assertTrue(frames[3].contains("[frame] main hand: 1 minecraft:stone") && !frames[3].contains("part"), frames[3]);
        // The iron golem draws neither an arm nor a hand.
        assertFalse(frames[4].contains("hand") || frames[4].contains("part"), frames[4]);
    }

    @Test
    void j19ParrotFlapsInTheAirSmallMobsKeepTheirSizeTheBodyWearsItsOwnersSkin() throws Exception {
        // Prints the client world's method_8510 value, from which the expected wing angle is
        // computed.
        Peek time = () -> "time " + invoke(get(client(), "field_1687"), "method_8510");
        // The stick possesses the parrot; it rises, is drawn in the air, lands and is drawn again,
        // then H releases it and a body is spawned by event and drawn.
        String out = run("tick", "spawn minecraft:parrot 0.5 64 2.5", "give mobcontrol:possession_stick", "tick", "useon @parrot", "tick",
                "move 0 1 0", time, "frame", "move 0 -1 0", "move 0 -1 0", "frame", "inventory",
                "key H", "tick", "spawn mobcontrol:body 0.5 64 -2", "tick", "frame");
        // Reads the number after "= time " up to the end of its line.
        long t = Long.parseLong(out.substring(out.indexOf("= time ") + 7, out.indexOf('\n', out.indexOf("= time "))));
        // The wing angle is sin(t × 1.5) cubed times 1.2; a sine of 0.5 gives 0.125 × 1.2 = 0.15,
        // printed as "0.15/-0.15".
        float wave = (float) Math.sin(t * 1.5f), flap = wave * wave * wave * 1.2f;
        String[] frames = out.split("> frame\n");
        int parrot = spawnedId(out, "parrot");
        assertTrue(frames[1].contains(String.format("[frame] parrot #%d parrot wings %.2f/%.2f", parrot, flap, -flap)), frames[1]);
        // The body left behind by the stick is drawn with the slim alex texture.
        assertTrue(frames[1].contains("[frame] body #" + spawnedId(out, "body \"Player\"") + " body skin minecraft:textures/entity/player/slim/alex.png"));
        // On the ground the wings stay at 0.00.
        assertTrue(frames[2].contains("[frame] parrot #" + parrot + " parrot wings 0.00/0.00"), frames[2]);
        assertTrue(after(out, "inventory").contains("inventory draws #" + parrot + " parrot size 30"));
        // H sends the body's place that the client tick tracked.
        assertTrue(out.contains("[handleRelease] clientBody=(0.5,64.0,0.5)"));
        // A body spawned by event instead is drawn with the wide steve texture.
        assertTrue(frames[3].contains("[frame] body #" + spawnedId(out, "body") + " body skin minecraft:textures/entity/player/wide/steve.png"), frames[3]);
    }
}
