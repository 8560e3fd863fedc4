/*
 * Runs an in-process game host on scripted event lines and checks the printed transcript for the
 * mob-control mod's commands, possession, release, abilities, per-tick mirroring, possession
 * stick, leave/join handling, state file and soul loot, then checks the network payload codecs.
 * Each test builds a script of text blocks of event lines with Hook lambdas between them. run()
 * streams the script into the host while System.out is captured, and the test slices the captured
 * text with Session's after helper and the local next and count. Hooks use Session's reflection
 * helpers to reach into the running game for things the host has no event for, such as choosing a
 * hotbar slot or entering a second player into the mod's controlledMobs map.
 */
package eclipse;

import static eclipse.Session.after;
import static eclipse.Session.call;
import static eclipse.Session.field;
import static eclipse.Session.invoke;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** J2-J10: the server jobs typed into the launcher, then the rules, refusals and codecs they rest on. */
class ServerJobsTest {
    /**
     * A random player id that no session ever logs in as. otherControls maps it to a mob so that
     * mob reads as held by someone else, j8 expects it back as the client's only controller, and
     * the codec test sends it inside a list.
     */
    private static final UUID OTHER = UUID.randomUUID();

    /** Code run between two events of a session, e.g. what the host has no event for. */
    interface Hook {
        void run() throws Exception;
    }

    /** Runs a session of event lines and hooks; a hook runs after the events before it are handled. */
    static String run(Path world, Object... parts) throws Exception {
        // The iterator is read lazily, one part at a time, as SequenceInputStream asks for the
        // next stream. A hook therefore runs only after the host has read the earlier strings to
        // their end. The first part is already fetched when the stream is built, so a script
        // should start with a string.
        Iterator<Object> it = List.of(parts).iterator();
        InputStream in = new SequenceInputStream(new Enumeration<InputStream>() {
            public boolean hasMoreElements() { return it.hasNext(); }

            public InputStream nextElement() {
                Object part = it.next();
                // Any part that is not a String must be a Hook; anything else fails the cast here.
                if (part instanceof String s) return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
                try {
                    ((Hook) part).run();
                } catch (Exception e) {
                    // Enumeration.nextElement cannot throw checked exceptions, so a hook's failure
                    // is wrapped and surfaces inside the host's read of the input.
                    throw new IllegalStateException(e);
                }
                // A hook contributes no bytes: the empty stream ends at once and the sequence
                // moves on to the next part.
                return InputStream.nullInputStream();
            }
        });
        // The script runs in the caller's thread and returns only when the host's run method
        // returns.
        return capture(in, world);
    }

    private static String capture(InputStream in, Path world) throws Exception {
        // System.out is process-wide, so swapping it is done under Session's class lock. Another
        // capture that takes the same lock cannot then mix its output into this transcript.
        synchronized (Session.class) {
            PrintStream original = System.out;
            ByteArrayOutputStream captured = new ByteArrayOutputStream();
            // Autoflush is on so each line the host or a hook prints reaches the buffer before the
            // output is read back.
            System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
            try {
                // Host is loaded through the game's class loader so it shares classes with the
                // reflective calls the hooks make.
                Class.forName("net.minecraft.client.main.Host", true, Session.gameLoader())
                        .getMethod("run", InputStream.class, Path.class, int.class).invoke(null, in, world, 2);
            } finally {
                // Restored in finally so a failing host run does not leave System.out pointing at
                // a dropped buffer.
                System.setOut(original);
            }
            String out = captured.toString(StandardCharsets.UTF_8);
            // The whole transcript is echoed to the real output so a failed assertion can be read
            // against it in the test log.
            original.print(out);
            return out;
        }
    }

    static String run(Object... parts) throws Exception {
        // A fresh temporary world directory per call, so no saved state, including the mod's state
        // file, carries over between runs.
        return run(Files.createTempDirectory("mobcontrol-world"), parts);
    }

    /** The last entity of the type in the running server's overworld. */
    static Object entity(String type) throws Exception {
        // The server comes from the object returned by the static method_1551 of class_310, then
        // its method_1576. The same client object is what slot() uses.
        Object server = invoke(call("net.minecraft.class_310", "method_1551"), "method_1576");
        Object found = null;
        // Entities are matched by their toString text containing the type between spaces, so "cow"
        // does not match a name that only contains it. When several match, the last one listed
        // wins. Null is returned when none matches.
        for (Object e : (Iterable<?>) invoke(invoke(server, "method_30002"), "entityList")) {
            if (e.toString().contains(" " + type + " ")) found = e;
        }
        return found;
    }

    /** The local player turns to a hotbar slot, as scrolling would (the host has no event for it). */
    static Hook slot(int slot) {
        return () -> {
            // Queued after the mod's own slot restore (a 50 ms thread), so the next client tick picks it last.
            Thread.sleep(300);
            // The client and its player field are read on the hook's thread. Only the slot change
            // itself is handed to the client.
            Object client = call("net.minecraft.class_310", "method_1551");
            Object player = client.getClass().getField("field_1724").get(client);
            Runnable select = () -> {
                try {
                    // selectSlot is called on the object returned by the player's method_31548,
                    // with the slot index given to slot().
                    invoke(invoke(player, "method_31548"), "selectSlot", slot);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
            // execute queues the runnable for the client's own thread, so the change lands on a
            // later client tick rather than racing it from this thread.
            invoke(client, "execute", select);
        };
    }

    /** Another player takes (or leaves) control of the last mob of the type. */
    @SuppressWarnings("unchecked")
    static Hook otherControls(String type) {
        return () -> {
            // The mod's static map, keyed by player UUID, with the value taken from the mob's
            // method_5628. Removing OTHER's key is what a null type does.
            Map<Object, Object> controlled = (Map<Object, Object>) field("eclipse.MobControl", "controlledMobs");
            if (type == null) controlled.remove(OTHER);
            else controlled.put(OTHER, invoke(entity(type), "method_5628"));
        };
    }

    /** What the first `then` event after the first `event` printed (e.g. the tick that handles a key). */
    static String next(String out, String event, String then) {
        // Searching for "> event" followed by a newline matches a whole event line, so "chat /mc"
        // does not match "chat /mc extra". If the event never appears, indexOf gives -1 and
        // substring throws. For example, next(out, "kill @zombie", "tick") looks only at output
        // after the first kill line.
        return after(out.substring(out.indexOf("> " + event + "\n")), then);
    }

    static int count(String text, String regex) {
        // Counts non-overlapping matches found left to right.
        return (int) Pattern.compile(regex).matcher(text).results().count();
    }

    @Test
    void j2ModeCommandEntersAndExits() throws Exception {
        // This overload of Session.run takes a world, an int and a script. In that session the
        // command is expected to be unknown and the status to show the mode off.
        String refused = Session.run(Files.createTempDirectory("w"), 0, "tick\nchat /mobcontrol\nstatus\n");
        assertTrue(refused.contains("Unknown or incomplete command: mobcontrol") && refused.contains("in mode false"), refused);

        // The cow is spawned at (2, 64, 0) and moved by (0, 0, 1) while possessed. The last status
        // expects the player back at (2, 64, 1), which is where the mob stood when the mode ended.
        String out = Session.run("""
                tick
                give minecraft:stone 5
                gamemode creative
                spawn minecraft:cow 2 64 0
                chat /mobcontrol
                tick
                status
                look @cow
                key G
                tick
                move 0 0 1
                tick 2
                chat /mc extra
                chat /mc
                tick
                status
                """);
        String enter = after(out, "chat /mobcontrol");
        assertTrue(enter.contains("game mode: adventure") && enter.contains("[chat] §a[MobControl] Entered mob control mode!")
                && enter.contains("[chat] §7Look at a mob and press G to possess."), enter);
        String inMode = after(out, "status");
        assertTrue(inMode.contains("game mode adventure") && inMode.contains("inventory empty") && inMode.contains("client: in mode true"), inMode);
        assertTrue(after(out, "chat /mc extra").contains("Unknown or incomplete command: mc extra"), out);
        String exit = after(out, "chat /mc");
        assertTrue(exit.contains("game mode: creative") && exit.contains("[chat] §e[MobControl] Exited mob control mode."), exit);
        // lastIndexOf picks the status after /mc exits. The stone given before entering must be
        // back in slot 0, with creative restored.
        String exited = out.substring(out.lastIndexOf("> status"));
        assertTrue(exited.contains("at (2.00, 64.00, 1.00)") && exited.contains("health 20.0/20.0") && exited.contains("game mode creative")
                && exited.contains("inventory [0] 5 minecraft:stone") && exited.contains("client: in mode false"), exited);
    }

    @Test
    void j3PossessRefusesAndSwitchesMobs() throws Exception {
        // Order of refusals: the zombie is tried before the mode exists, then the shulker, the
        // body, and the cow while OTHER holds it. After OTHER lets go the zombie is possessed,
        // given items and slot 1, then swapped for the bat and taken back. "wait 300" gives the
        // mod's delayed slot restore time before the next tick.
        String out = run("""
                tick
                spawn minecraft:shulker 0.5 64 3
                spawn mobcontrol:body -1.5 64 0.5
                spawn minecraft:cow 0.5 64 -1.5
                spawn minecraft:zombie 2.5 64 0.5
                spawn minecraft:bat 3.5 64 1.5
                look @zombie
                key G
                tick
                chat /mc
                look @shulker
                key G
                tick
                look @body
                key G
                tick
                """, otherControls("cow"), """
                look @cow
                key G
                tick
                """, otherControls(null), """
                look @zombie
                key G
                tick
                give minecraft:iron_sword
                give minecraft:stone 3
                """, slot(1), """
                tick
                look @bat
                key G
                tick
                wait 300
                tick
                status
                look @zombie
                key G
                tick
                wait 300
                tick
                status
                """);
        // The slice runs from the first G press to the /mc line, which covers only what happened
        // before the mode was entered.
        assertFalse(out.substring(out.indexOf("> key G"), out.indexOf("> chat /mc")).contains("[chat]"), "G outside the mode does nothing");
        assertTrue(out.contains("[chat] §c[MobControl] Cannot control this mob!"), out);
        assertTrue(out.contains("[chat] §c[MobControl] Cannot possess a player's body!"), out);
        assertTrue(out.contains("[chat] §c[MobControl] This mob is already being controlled by another player!"), out);
        assertFalse(out.contains("Now controlling: cow") || out.contains("Now controlling: shulker") || out.contains("Now controlling: body"), out);

        // The first status after looking at the bat: the bat starts with an empty inventory and
        // flight, none of the zombie's items.
        String bat = next(out, "look @bat", "status");
        assertTrue(bat.contains("health 6.0/6.0") && bat.contains("game mode survival, may fly true, flying true")
                && bat.contains("inventory empty") && bat.contains("client: in mode true, controlling true"), bat);
        // The last status follows re-possessing the zombie. Its sword and stone and slot 1 must
        // come back, with the player at the zombie's (2.5, 64, 0.5).
        String zombie = out.substring(out.lastIndexOf("> status"));
        assertTrue(zombie.contains("health 20.0/20.0, food 20, game mode survival, may fly false")
                && zombie.contains("inventory [0] 1 minecraft:iron_sword [1] 3 minecraft:stone") && zombie.contains("slot 1, at (2.50, 64.00, 0.50)"), zombie);
        assertTrue(out.contains("[chat] §a[MobControl] Now controlling: zombie\n[chat] §7Press H to release."), out);
    }

    /** Prints whether the zombie's navigation is idle and whether its AI is off. */
    static Hook zombieAi() {
        return () -> {
            // Printed through System.out, so the line lands in the captured transcript between the
            // events around the hook.
            Object zombie = entity("zombie");
            System.out.println("nav idle " + invoke(invoke(zombie, "method_5942"), "isIdle") + ", no-ai " + invoke(zombie, "isAiDisabled"));
        };
    }

    @Test
    void j4ReleaseLeavesTheMobWithTheItemsAndSlot() throws Exception {
        // The zombie starts at (2, 64, 0) and the move of (1, 0, 1) takes it to (3, 64, 1). After
        // H the player must stand there, and the zombie must hold what was in the selected slot 1,
        // the 2 stone.
        String out = run("""
                tick
                spawn minecraft:zombie 2 64 0
                chat /mc
                look @zombie
                key G
                tick
                give minecraft:iron_sword
                give minecraft:stone 2
                """, slot(1), """
                move 1 0 1
                tick
                """, zombieAi(), """
                key H
                tick
                """, zombieAi(), """
                status
                entities
                key G
                tick
                wait 300
                tick
                status
                """);
        String release = next(out, "key H", "tick");
        assertTrue(release.contains("game mode: adventure") && release.contains("[chat] §e[MobControl] Released. Look at another mob and press G."), release);
        // The two hook lines bracket the release: while possessed, navigation is busy and AI is
        // off. After H, navigation is idle and AI is on again.
        assertTrue(out.contains("nav idle false, no-ai true") && out.contains("nav idle true, no-ai false"), out);
        String player = after(out, "status");
        assertTrue(player.contains("at (3.00, 64.00, 1.00)") && player.contains("health 20.0/20.0") && player.contains("game mode adventure")
                && player.contains("inventory empty") && player.contains("in mode true, controlling none") && player.contains("client: in mode true, controlling false"), player);
        assertTrue(after(out, "entities").contains("zombie (3.00, 64.00, 1.00) health 20.0/20.0 target #") && after(out, "entities").contains(" holding 2 minecraft:stone"), out);
        String again = out.substring(out.lastIndexOf("> status"));
        // Re-possessing the released zombie brings back its sword, stone and selected slot 1.
        assertTrue(again.contains("selected slot 1, inventory [0] 1 minecraft:iron_sword [1] 2 minecraft:stone"), again);
    }

    @Test
    void j5AbilitiesByMobTypeWithCooldowns() throws Exception {
        // type, cooldown ms, what one use prints, uses seen from R, R at once, then R after the cooldown
        Object[][] mobs = {
            {"wither", 100, "spawned #\\d+ wither_skull", 2},
            {"blaze", 100, "spawned #\\d+ small_fireball", 2},
            {"ghast", 1100, "spawned #\\d+ fireball", 2},
            {"snow_golem", 100, "spawned #\\d+ snowball", 2},
            {"creeper", 0, "creeper ignites", 3},
            {"witch", 1000, "spawned #\\d+ splash_potion .*\\[potion", 2},
            {"evoker", 500, "spawned #\\d+ vex", 2},
            {"warden", 3000, "sound\\] minecraft:entity.warden.sonic_boom", 2},
            {"breeze", 250, "spawned #\\d+ breeze_wind_charge", 2},
            {"cow", 0, "This mob has no special ability", 3},
            {"enderman", 200, "sound\\] minecraft:entity.enderman.teleport", 2},
        };
        // All mobs share one session in mode. Each is possessed, tried with R, released with H,
        // and the player then steps on to the next one.
        StringBuilder script = new StringBuilder("tick\nchat /mc\n");
        for (int i = 0; i < mobs.length; i++) {
            String type = (String) mobs[i][0];
            int cooldown = (int) mobs[i][1];
            // Mobs sit 2 apart in x and 8 apart in z, so at most one is in reach of each look. For
            // example, index 10 (enderman) gives x 22.5 and z 80.5.
            double x = 2.5 + 2 * i, z = 0.5 + 8 * i;
            script.append("spawn minecraft:").append(type).append(' ').append(x).append(" 64 ").append(z).append("\nlook @").append(type)
                    .append("\nkey G\ntick\n");
            // For the enderman the block goes at (22, 64, 83), three past its integer z of 80. The
            // teleport sound later expected at (22.50, 64.00, 82.50) follows from these numbers.
            if (type.equals("enderman")) script.append("setblock ").append((int) x).append(" 64 ").append((int) z + 3).append(" minecraft:stone\nlook ").append((int) x).append(" 64 ").append((int) z + 3).append("\n");
            // The warden needs a target: a zombie 4 further along z, which the single sonic boom
            // expected later must hit.
            if (type.equals("warden")) script.append("spawn minecraft:zombie ").append(x).append(" 64 ").append(z + 4).append("\nlook @zombie\n");
            // The ghast's shot and the warden's boom only appear some time after R, so their waits
            // are stretched by these delays.
            int delay = type.equals("ghast") ? 1050 : type.equals("warden") ? 1750 : 0;
            // The pattern is wait past the cooldown, R, then R again at once (which must not fire
            // while the cooldown runs), wait, R once more, then release and move 8 along z toward
            // the next mob. Ghast: wait 1150, R, R, wait 1250, R, wait 1150. With no cooldown,
            // creeper and cow fire on all 3 presses.
            script.append("wait ").append(cooldown + 50).append("\nkey R\ntick\nkey R\ntick\nwait ").append(Math.max(cooldown, delay) + 150)
                    .append("\ntick\nkey R\ntick\nwait ").append(delay + 100).append("\ntick\nkey H\ntick\nmove 0 0 8\ntick\n");
        }
        String out = run(script.toString());
        for (Object[] mob : mobs) {
            int start = out.indexOf("> spawn minecraft:" + mob[0]);
            // The window runs from this mob's spawn line to its own H, so only uses made while it
            // was controlled are counted.
            int end = out.indexOf("> key H", start);
            assertEquals((int) mob[3], count(out.substring(start, end), (String) mob[2]), mob[0] + ":\n" + out.substring(start, end));
        }
        assertTrue(out.contains("[sound] minecraft:entity.enderman.teleport at (22.50, 64.00, 82.50)"), out);
        // The second R comes inside the warden's 3000 ms cooldown, so exactly one boom may land.
        assertEquals(1, count(out, "zombie takes 10.0 sonic_boom damage"), out);
        // A separate session: a three-block stone column at x 0, z -4, with the evoker at (0.5,
        // 64, 2.5) looking toward negative z across it.
        String fangs = run("tick\nsetblock 0 64 -4 minecraft:stone\nsetblock 0 65 -4 minecraft:stone\nsetblock 0 66 -4 minecraft:stone\n"
                + "spawn minecraft:evoker 0.5 64 2.5\nchat /mc\nlook @evoker\nkey G\ntick\nlook 0 65 -20\ntick 2\nkey R\ntick\n");
        // One fang must sit on top of the column at y 67 and one on the ground past it at z -5.
        assertTrue(fangs.contains("evoker_fangs (0.50, 67.00, -3.50)") && fangs.contains("evoker_fangs (0.50, 64.00, -5.00)"), fangs);
        String ghast = out.substring(out.indexOf("> spawn minecraft:ghast"));
        // Only the tick right after the ghast's first R is checked: it must carry the warning
        // sound but no fireball yet.
        String charge = next(ghast, "key R", "tick");
        assertTrue(charge.contains("entity.ghast.warn") && !charge.contains("fireball"), "the ghast's shot comes after its delay: " + charge);
    }

    @Test
    void j6TickMirrorsPosesBossBarAndFlaps() throws Exception {
        String out = run("""
                tick
                spawn minecraft:vindicator 2 64 2
                chat /mc
                look @vindicator
                key G
                tick
                give minecraft:iron_axe
                tick
                entities
                key H
                tick
                move 0 0 1.5
                spawn minecraft:wither 2 64 5
                look @wither
                key G
                tick
                hurt @wither 30 generic
                tick
                entities
                key H
                tick
                move 0 0 1.5
                spawn minecraft:parrot 2 64 8.5
                look @parrot
                key G
                tick
                jump
                tick
                entities
                """);
        // Index 0 is everything before the first listing. Indexes 1 to 3 follow the vindicator,
        // wither and parrot in turn.
        String[] listings = out.split("> entities");
        assertTrue(listings[1].matches("(?s).*vindicator .* holding 1 minecraft:iron_axe attacking.*"), listings[1]);
        // After 30 generic damage the wither's boss bar must read 0.90.
        assertTrue(listings[2].contains("boss bar 0.90"), listings[2]);
        assertTrue(listings[3].matches("(?s).*parrot .* flaps \\d.*"), listings[3]);
    }

    @Test
    void j6TickFollowsAndFreesThePlayer() throws Exception {
        // The stone is given before the mode is entered, so it is what creative gets back at the
        // end. The zombie is killed while possessed to check the fallback to a free player.
        String out = run("""
                tick
                give minecraft:stone 2
                spawn minecraft:zombie 2 64 0
                chat /mc
                look @zombie
                key G
                tick
                give minecraft:iron_sword
                move 0 0 1
                tick 2
                hurt @zombie 4 generic
                tick
                status
                entities
                kill @zombie
                tick
                status
                spawn minecraft:cow 3 64 1
                look @cow
                key G
                tick
                gamemode creative
                tick
                status
                entities
                """);
        String controlling = after(out, "status");
        // The zombie is moved from (2, 64, 0) to (2, 64, 1) and takes 4 damage, so 16/20. The
        // player's box must be the zombie's: 0.6 wide centred on x 2 and z 1, from y 64 to 65.95.
        assertTrue(controlling.contains("at (2.00, 64.00, 1.00)") && controlling.contains("health 16.0/20.0, food 20")
                && controlling.contains("box [1.70, 64.00, 0.70 -> 2.30, 65.95, 1.30]"), controlling);
        assertTrue(after(out, "entities").matches("(?s).*zombie \\(2.00, 64.00, 1.00\\) health 16.0/20.0 no-ai target #\\d+ holding 1 minecraft:iron_sword.*"), out);
        // When the mob dies its sword drops where it stood, and the player drops back to adventure
        // with a chat notice in the same tick.
        String died = next(out, "kill @zombie", "tick");
        assertTrue(died.contains("item (2.00, 64.00, 1.00) 1 minecraft:iron_sword") && died.contains("game mode: adventure")
                && died.contains("[chat] §c[MobControl] Mob died! Look at another mob and press G."), died);
        String freed = next(out, "kill @zombie", "status");
        assertTrue(freed.contains("health 20.0/20.0") && freed.contains("inventory empty") && freed.contains("in mode true, controlling none"), freed);
        String restored = out.substring(out.lastIndexOf("> status"));
        // Switching to creative while controlling the cow ends the mode on both sides and restores
        // the stone backup.
        assertTrue(restored.contains("game mode creative") && restored.contains("inventory [0] 2 minecraft:stone")
                && restored.contains("server: in mode false, controlling none") && restored.contains("client: in mode false"), restored);
        // The freed cow must no longer be listed as no-ai.
        assertFalse(restored.contains("cow (3.00, 64.00, 1.00) health 10.0/10.0 no-ai"), restored);
    }

    @Test
    void j7PossessionStickLeavesTheBodyAndReturnsToIt() throws Exception {
        // The stick is used on the body, then on the cow while OTHER holds it, and both are
        // refused. In creative it is used on the zombie, which leaves a body at (0.5, 64, 0.5).
        // The body is hurt before H and killed while the player is away. Finally the possessed
        // zombie is killed.
        String out = run("""
                tick
                spawn minecraft:zombie 2.5 64 0.5
                spawn minecraft:cow 0.5 64 2.5
                spawn mobcontrol:body -1.5 64 0.5
                give mobcontrol:possession_stick
                give minecraft:stone 7
                useon @body
                """, otherControls("cow"), """
                useon @cow
                """, otherControls(null), """
                gamemode creative
                useon @zombie
                tick
                status
                entities
                give mobcontrol:possession_stick
                useon @cow
                look @cow
                key G
                tick
                hurt @body 5 generic
                key H
                tick
                status
                move 3 0 3
                tick
                useon @zombie
                tick
                kill @body
                tick
                key H
                tick
                status
                give mobcontrol:possession_stick
                useon @zombie
                tick
                kill @zombie
                tick
                """);
        assertTrue(after(out, "useon @body").contains("[chat] §c[MobControl] Cannot possess a player's body!"), out);
        assertTrue(after(out, "useon @cow").contains("[chat] §c[MobControl] This mob is already being controlled!"), out);
        // Using the stick puts a named body at the player's spot, holding the stick, and puts the
        // player in survival inside the zombie.
        String used = after(out, "useon @zombie");
        assertTrue(used.contains("body \"Player\" (0.50, 64.00, 0.50)") && used.contains("game mode: survival")
                && used.contains("[chat] §a[MobControl] Possessed zombie!\n[chat] §7Press H to return to your body."), used);
        String possessed = after(out, "status");
        assertTrue(possessed.contains("at (2.50, 64.00, 0.50)") && possessed.contains("inventory empty")
                && possessed.contains("client: in mode true, controlling true"), possessed);
        assertTrue(after(out, "entities").contains("body \"Player\" (0.50, 64.00, 0.50) health 20.0/20.0 no-ai holding 1 mobcontrol:possession_stick"), out);
        assertTrue(next(out, "entities", "useon @cow").contains("[chat] §c[MobControl] Already in mob control mode!"), out);
        // In wand mode G must not switch mobs. The cow is refused and H is the only way back.
        assertTrue(next(out, "key G", "tick").contains("[chat] §c[MobControl] Cannot switch mobs in wand mode! Press H to return to your body first."), out);

        String back = next(out, "key H", "status");
        // The 5 damage taken by the body shows on return (15/20), with creative and the stick and
        // 7 stone restored.
        assertTrue(back.contains("at (0.50, 64.00, 0.50)") && back.contains("health 15.0/20.0") && back.contains("game mode creative")
                && back.contains("inventory [0] 1 mobcontrol:possession_stick [1] 7 minecraft:stone") && back.contains("client: in mode false"), back);
        assertTrue(next(out, "key H", "tick").contains("[chat] §e[MobControl] Returned to your body."), out);

        String died = next(out, "kill @body", "status");
        // Killing the body while away sends the player back to the body's spot at full health,
        // empty-handed and out of the mode, with the notice printed on the next H.
        assertTrue(next(out.substring(out.indexOf("> kill @body")), "key H", "tick").contains("[chat] §c[MobControl] Your player died!") && died.contains("at (0.50, 64.00, 0.50)")
                && died.contains("health 20.0/20.0") && died.contains("inventory empty") && died.contains("in mode false"), died);
        String mobDied = next(out, "kill @zombie", "tick");
        assertTrue(mobDied.contains("[chat] §c[MobControl] The mob you were controlling died!") && mobDied.contains("Returned to your body."), mobDied);
    }

    @Test
    void j8LeaveFreesTheMobAndJoinRestoresASoundState() throws Exception {
        // One-element array so the lambdas below can see the enderman found by a later hook.
        Object[] mob = new Object[1];
        Hook enderman = () -> System.out.println("enderman holds " + invoke(mob[0], "method_7027") + ", no-ai " + invoke(mob[0], "isAiDisabled"));
        Hook controllers = () -> System.out.println("client controllers " + field("eclipse.MobControlClient", "controllingPlayerUUIDs"));
        // Leaving while controlling must hand the mob back with the selected item and its AI.
        // Rejoining must come back in mode but free. The stick part checks that a body left by a
        // stick possession is removed on leave. The last part checks the client's controller list
        // after a rejoin.
        String out = run("""
                tick
                spawn minecraft:enderman 2 64 0
                spawn minecraft:cow 0.5 64 2.5
                chat /mc
                look @enderman
                key G
                tick
                give minecraft:iron_sword
                give minecraft:stone 2
                """, slot(1), """
                tick
                """, (Hook) () -> mob[0] = entity("enderman"), """
                leave Player
                """, enderman, """
                join Player 2
                tick
                status
                look @enderman
                key G
                tick
                wait 300
                tick
                status
                chat /mc
                give mobcontrol:possession_stick
                """, slot(0), """
                tick
                useon @cow
                tick
                leave Player
                join Player 2
                tick
                status
                leave Player
                join Player 2
                useon @cow
                tick
                status
                """, otherControls("enderman"), """
                leave Player
                join Player 2
                tick
                """, controllers);
        // The enderman holds the stone from slot 1 after its controller left, and its AI is back
        // on.
        assertTrue(out.contains("enderman holds minecraft:stone, no-ai false"), out);
        String rejoined = next(out, "join Player 2", "status");
        assertTrue(rejoined.contains("health 20.0/20.0") && rejoined.contains("game mode adventure") && rejoined.contains("inventory empty")
                && rejoined.contains("in mode true, controlling none") && rejoined.contains("client: in mode true, controlling false"), rejoined);
        // Looking after the first join: re-possessing the enderman brings back its items and slot
        // 1.
        assertTrue(next(out.substring(out.indexOf("> join")), "look @enderman", "status").contains("selected slot 1, inventory [0] 1 minecraft:iron_sword [1] 2 minecraft:stone"), out);
        String stick = out.substring(out.indexOf("> useon @cow"));
        assertTrue(after(stick, "useon @cow").contains("Possessed cow!"), stick);
        assertTrue(after(stick, "leave Player").contains("removed #") && after(stick, "leave Player").contains("body \"Player\""), stick);
        // Index 0 is the text before the first status. Indexes 1 and 2 are the statuses after the
        // two stick rejoins.
        String[] statuses = stick.split("> status");
        for (int i = 1; i <= 2; i++) {
            assertTrue(statuses[i].contains("game mode survival") && statuses[i].contains("inventory [0] 1 mobcontrol:possession_stick")
                    && statuses[i].contains("in mode false, controlling none") && statuses[i].contains("client: in mode false"), statuses[i]);
        }
        // After rejoining, the client must list OTHER as the one player controlling a mob.
        assertTrue(out.contains("client controllers [" + OTHER + "]"), out);
    }

    @Test
    void j9StateFileKeepsPlayersInModeBackupsGameModesAndSlots() throws Exception {
        // One world directory for both server lives, so the state file written on stop is read on
        // start.
        Path world = Files.createTempDirectory("mobcontrol-world");
        String out = run(world, """
                tick
                spawn minecraft:zombie 2 64 0
                give minecraft:stone 2
                gamemode creative
                chat /mc
                look @zombie
                key G
                tick
                give minecraft:iron_sword
                give minecraft:bread 3
                """, slot(1), """
                tick
                key H
                tick
                stop
                start
                tick
                status
                look @zombie
                key G
                tick
                wait 300
                tick
                status
                chat /mc
                tick
                status
                """);
        // The only backup is the player's creative inventory, the stone, taken when /mc was
        // entered.
        assertTrue(after(out, "stop").contains("[MobControl] State saved with 1 inventory backups."), out);
        assertTrue(after(out, "start").contains("[MobControl] State loaded. 1 players in mob control mode, 1 inventory backups."), out);
        // The state file is named mobcontrol_state.dat in the world folder.
        assertTrue(Files.exists(world.resolve("mobcontrol_state.dat")));
        assertTrue(next(out, "start", "status").contains("game mode adventure") && next(out, "start", "status").contains("in mode true"), out);
        // The mob's items and its slot come back from the file.
        String again = next(out.substring(out.indexOf("> start")), "wait 300", "status");
        assertTrue(again.contains("selected slot 1, inventory [0] 1 minecraft:iron_sword [1] 3 minecraft:bread") && again.contains("client: in mode true, controlling true, mob #"), again);
        String exited = out.substring(out.lastIndexOf("> status"));
        assertTrue(exited.contains("game mode creative") && exited.contains("inventory [0] 2 minecraft:stone") && exited.contains("in mode false"), exited);

        // Stopped while still controlling: the mob's items are kept too.
        out = run("tick\nspawn minecraft:zombie 2 64 0\nchat /mc\nlook @zombie\nkey G\ntick\ngive minecraft:iron_sword\ngive minecraft:bread 3\n"
                + "stop\nstart\ntick\nlook @zombie\nkey G\ntick\nstatus\n");
        // In this run the server stops with the zombie still possessed. Re-possessing after start
        // must bring back the sword and bread.
        assertTrue(after(out, "status").contains("inventory [0] 1 minecraft:iron_sword [1] 3 minecraft:bread"), out);
    }

    @Test
    void j10EntityLootTablesDropSoulsAtAboutOneInTen() throws Exception {
        // 300 kills of one chicken each, in one session.
        String out = Session.run("tick\n" + "spawn minecraft:chicken 5 64 5\nkill @chicken\n".repeat(300));
        int souls = count(out, "spawned #\\d+ item .* 1 mobcontrol:soul");
        // One soul in ten gives about 30. The range from 15 to 45 leaves room for chance in either
        // direction.
        assertTrue(souls >= 15 && souls <= 45, souls + " souls from 300 kills");
    }

    @Test
    void payloadCodecsKeepTheWireOrder() throws Exception {
        // Nested payload classes are named with the binary "$" separator for Class.forName.
        String pkg = "eclipse.network.MobControlPayloads$";
        Object c2s = call("net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry", "playC2S");
        Object s2c = call("net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry", "playS2C");
        // The release payload is a slot of 7 and six doubles from 1.5 to 6.5. These values are
        // read back byte by byte below.
        Object release = payload(pkg + "ReleaseMobPayload", 7, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5);
        Object possess = payload(pkg + "PossessMobPayload", 42, 5);
        Object mode = payload(pkg + "SyncModePayload", true, 42, 3);
        Object players = payload(pkg + "SyncControllingPlayersPayload", List.of(OTHER, new UUID(1, 2)));
        // Each payload passed through its direction's registry transfer must come back equal, so
        // encoding and decoding agree field by field.
        assertEquals(release, invoke(c2s, "transfer", release));
        assertEquals(possess, invoke(c2s, "transfer", possess));
        assertEquals(mode, invoke(s2c, "transfer", mode));
        assertEquals(players, invoke(s2c, "transfer", players));
        assertEquals(payload(pkg + "AbilityPayload"), invoke(c2s, "transfer", payload(pkg + "AbilityPayload")));

        // The release payload's documented wire format: the slot as an int, then six doubles (52 bytes).
        Object codec = field(pkg + "ReleaseMobPayload", "CODEC");
        // An empty buffer built by the no-argument constructor of class_9129 in the game's loader.
        Object buf = Class.forName("net.minecraft.class_9129", true, Session.gameLoader()).getConstructor().newInstance();
        codec(codec, "encode", buf, release);
        // 52 bytes is 4 for the int and 6 × 8 for the doubles.
        assertEquals(52, ((byte[]) invoke(buf, "toByteArray")).length);
        assertEquals(7, invoke(buf, "readInt"));
        // The loop reads 1.5, 2.5 and so on up to 6.5, six values, which must come out in the
        // order they were given.
        for (double d = 1.5; d < 7; d++) assertEquals(d, invoke(buf, "readDouble"));
        // A count of zero or less reads back as an empty list.
        Object empty = Class.forName("net.minecraft.class_9129", true, Session.gameLoader()).getConstructor(byte[].class).newInstance((Object) new byte[] {-1, -1, -1, -1});
        // The buffer holds only four 0xFF bytes, which are the list's count. The decoded payload's
        // playerUUIDs must be an empty list.
        assertEquals(List.of(), invoke(codec(field(pkg + "SyncControllingPlayersPayload", "CODEC"), "decode", empty), "playerUUIDs"));
    }

    /** Calls the codec through its interface (the codecs are anonymous classes). */
    static Object codec(Object codec, String method, Object... args) throws Exception {
        // Takes the first public method of class_9139 with the given name, so encode and decode
        // must each have one such method.
        for (var m : Class.forName("net.minecraft.class_9139", true, Session.gameLoader()).getMethods()) {
            if (m.getName().equals(method)) return m.invoke(codec, args);
        }
        throw new NoSuchMethodException(method);
    }

    static Object payload(String className, Object... args) throws Exception {
        // getConstructors has no defined order, so the class is expected to have exactly one
        // public constructor, taking the fields in order.
        return Class.forName(className, true, Session.gameLoader()).getConstructors()[0].newInstance(args);
    }
}
