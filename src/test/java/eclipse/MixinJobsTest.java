/*
 * Checks the server-side mixins by typing events into Session.run and searching the returned log
 * for lines that should or should not appear. Most cases go through as, which enters the mode,
 * spawns a mob, looks at it, possesses it with G and ticks, before the test's own events; has,
 * lacks and count then read the text. The controlled id with no mob is checked on a server built
 * directly, calling the damage method by reflection.
 */
package eclipse;

import static eclipse.Session.after;
import static eclipse.Session.field;
import static eclipse.Session.invoke;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** J11-J15: the server-side mixins, typed into the launcher as a player would. */
class MixinJobsTest {
    /** A session in mob control mode, controlling a mob of the type spawned two blocks east, then the events. */
    private static String as(String type, String events) throws Exception {
        // The events are appended unchanged, so each one, the last included, has to end in a
        // newline.
        return Session.run("chat /mobcontrol\nspawn " + type + " 2.5 64 0.5\nlook @" + type + "\nkey G\ntick\n" + events);
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the part literal, and limit -1 keeps trailing empty pieces so a
        // match at the very end counts: "a,b," split on "," gives 3 pieces, so 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static void has(String text, String... parts) {
        for (String part : parts) assertTrue(text.contains(part), part + " in:\n" + text);
    }

    private static void lacks(String text, String... parts) {
        for (String part : parts) assertFalse(text.contains(part), part + " in:\n" + text);
    }

    @Test
    void j11DamageGoesToTheControlledMobWithKnockback() throws Exception {
        String out = as("zombie", "spawn skeleton 6 64 0.5\nhurt @player 5 mob_attack @skeleton\nentities\n");
        // The zombie drops from 20.0 to 15.0 and the player reports no damage.
        has(after(out, "hurt @player 5 mob_attack @skeleton"), "zombie takes 5.0 mob_attack damage (15.0/20.0)", "no damage taken");
        // The mob's hit (J13) and the player's own handler each knock back by 0.4: -0.4, then -0.2 - 0.4.
        has(after(out, "entities"), "Player health 20.0/20.0 hurt time 10 velocity (-0.60, 0.40, 0.00)");
    }

    @Test
    void j11DodgesSmallMobsFlyersFireImmunityAndNoMob() throws Exception {
        // Three stone layers at y 60, 66 and 69 over x -2 to 6 and z -4 to 4, 243 setblock events,
        // to leave the enderman nowhere to teleport.
        StringBuilder walls = new StringBuilder();
        for (int y : new int[] {60, 66, 69}) {
            for (int x = -2; x <= 6; x++) for (int z = -4; z <= 4; z++) walls.append("setblock ").append(x).append(' ').append(y).append(' ').append(z).append(" stone\n");
        }
        String out = as("enderman", "spawn skeleton 6 64 0.5\nhurt @player 5 arrow @skeleton\nstatus\n" + walls + "hurt @player 6 arrow @skeleton\n");
        String dodge = after(out, "hurt @player 5 arrow @skeleton");
        has(dodge, "[sound] minecraft:entity.enderman.teleport", "no damage taken");
        lacks(dodge, "takes");
        // The status line after the first dodge no longer shows the start point, so the mob did
        // move.
        lacks(after(out, "status").split("\n")[1], "at (2.50, 64.00, 0.50)");
        String boxedIn = after(out, "hurt @player 6 arrow @skeleton");
        // Boxed in, the hit is still refused, but there is no teleport and no damage.
        has(boxedIn, "no damage taken");
        lacks(boxedIn, "teleport", "takes");

        // At most 1.0 tall: in-wall damage is refused, a fall still hurts; the listed mobs ignore falls.
        String chicken = as("chicken", "hurt @player 2 in_wall\nhurt @player 1 fall\n");
        lacks(chicken, "in_wall damage");
        has(chicken, "chicken takes 1.0 fall damage");
        String bat = as("bat", "hurt @player 2 fall\nhurt @player 1 in_fire\n");
        lacks(bat, "fall damage");
        has(bat, "bat takes 1.0 in_fire damage");
        // The iron golem ignores falls.
        lacks(as("iron_golem", "hurt @player 2 fall\n"), "fall damage");
        String fireImmune = as("wither_skeleton", "hurt @player 2 in_fire\nhurt @player 1 fall\n");
        lacks(fireImmune, "in_fire damage");
        has(fireImmune, "wither_skeleton takes 1.0 fall damage");

        // Listed as controlling, but no mob with that id: the player's own damage stands.
        Object server = Class.forName("net.minecraft.server.MinecraftServer", true, Session.gameLoader())
                .getConstructor(Path.class).newInstance(Files.createTempDirectory("mobcontrol-world"));
        // A second server, separate from Session.run, with one connected player whose UUID is then
        // mapped to id -1.
        invoke(server, "start");
        Object player = invoke(server, "connect", "Ghost", 0, false);
        ((Map<Object, Object>) field("eclipse.MobControl", "controlledMobs")).put(invoke(player, "method_5667"), -1);
        Object world = invoke(server, "method_30002");
        Object source = invoke(invoke(world, "method_48963"), "of", field("net.minecraft.class_8111", "GENERIC"), null, null);
        // With no mob behind -1, the player's own damage applies: method_64397 returns true and
        // health goes from 20 to 16.
        assertEquals(true, invoke(player, "method_64397", world, source, 4f));
        assertEquals(16f, invoke(player, "method_6032"));
    }

    @Test
    void j12AttackingAsTheMob() throws Exception {
        // wait 310 lets the 300 ms cooldown pass; the second attack right after the first is
        // dropped, so the cow takes damage once.
        String out = as("zombie", "spawn cow 2.5 64 2.5\nwait 310\nattack @cow\nattack @cow\n");
        has(after(out, "attack @cow"), "cow takes 3.0 mob_attack damage", "cow targets zombie");
        assertEquals(1, count(out, "cow takes"), out);
    }

    @Test
    void j12DamageBySpeciesOwnMobThingsAndCooldown() throws Exception {
        // Each species attacks a zombie once after the cooldown, then the entity list shows the
        // velocity left on it.
        String events = "spawn zombie 2.5 64 2.5\nwait 310\nattack @zombie\nentities\n";
        // No attack attribute on a cow: 2.0.
        has(as("cow", events), "zombie takes 2.0 mob_attack damage");
        String golem = as("iron_golem", events);
        // The golem hits for 15.0 and throws the zombie upward at 0.90.
        has(golem, "entity status 4 for #", "zombie takes 15.0 mob_attack damage");
        has(after(golem, "entities"), ", 0.90, ");
        String ravager = as("ravager", events);
        has(ravager, "entity status 4 for #", "minecraft:entity.ravager.attack", "zombie takes 12.0 mob_attack damage");
        // The ravager hits for 12.0 and lifts by 0.50.
        has(after(ravager, "entities"), ", 0.50, ");
        has(as("warden", events), "minecraft:entity.warden.attack_impact", "zombie takes 30.0 mob_attack damage");
        // The bee's second attack after another wait does nothing, so the zombie is stung once.
        String bee = as("bee", events + "wait 310\nattack @zombie\n");
        has(bee, "zombie takes 1.0 sting damage", "zombie gets effect poison 200t", "minecraft:entity.bee.sting");
        assertEquals(1, count(bee, "zombie takes"), bee);

        // The own mob and an item are refused without using the cooldown; a second hit within 300 ms is dropped.
        String out = as("zombie", "spawn cow 2.5 64 2.5\nspawn item 1 64 1\nwait 310\nattack @zombie\nattack @item\n"
                + "attack @cow\nattack @cow\nwait 310\nattack @cow\n");
        lacks(out, "zombie takes", "item takes");
        // Of the three cow attacks, the second falls in the cooldown, leaving 2 hits.
        assertEquals(2, count(out, "cow takes"), out);
    }

    @Test
    void j13MobsGoForTheControlledMobWhichPassesHitsToItsPlayerAndDropsItsItems() throws Exception {
        // The zombie is hit by a skeleton, given stone, released with H, left behind by moving 3
        // west, then killed.
        String out = as("zombie", "spawn skeleton 6 64 0.5\ntick\nhurt @zombie 3 mob_attack @skeleton\nentities\n"
                + "give stone 3\nkey H\ntick\nmove -3 0 0\ntick\nkill @zombie\n");
        has(after(out, "tick"), "zombie targets Player");
        has(out, "skeleton targets zombie");
        // A hit on the controlled zombie is passed to its player as entity status 2.
        has(after(out, "hurt @zombie 3 mob_attack @skeleton"), "entity status 2 for Player");
        has(after(out, "entities"), "Player health 20.0/20.0 velocity (-0.40");
        // The killed mob drops the 3 stone it was holding after the release.
        has(after(out, "kill @zombie"), "item (", ") 3 minecraft:stone");
    }

    @Test
    void j13HitWithoutAttackerAndDeathWhileControlledDropOnce() throws Exception {
        String out = as("zombie", "give stone 3\nkey H\ntick\nkey G\ntick\nhurt @zombie 2 generic\nentities\nkill @zombie\ntick\n");
        // A hit with no attacker still reaches the player, but the player gets no velocity.
        has(after(out, "hurt @zombie 2 generic"), "entity status 2 for Player");
        lacks(after(out, "entities"), "Player health 20.0/20.0 velocity");
        // Still controlled when it dies: the stored items are left to the tick that frees the player, and drop once.
        lacks(after(out, "kill @zombie"), "minecraft:stone");
        assertEquals(1, count(out, "item (2.50, 64.00, 0.50) 3 minecraft:stone"), out);
    }

    @Test
    void j14FreeCamRefusesBlocksItemsAttacksAndPassesThroughBlocks() throws Exception {
        // In free-cam the player tries to use, place, break and attack, then walks south through
        // stone at 0 64 2.
        String out = Session.run("tick\nchat /mobcontrol\ntick\ngive stone 2\nspawn zombie 1.5 64 1.5\nuse\nplace 1 64 0\nbreak 0 63 0\n"
                + "attack @zombie\nsetblock 0 64 2 stone\nmove 0 0 2\ntick\nstatus\n");
        // The refused use resends the inventory to the client.
        has(after(out, "use"), "[server] inventory of Player resent to its client");
        lacks(out, "uses 2", "placed", "broke", "zombie takes");
        // The player ends at z 0.50 + 2 = 2.50 with no-clip on.
        has(after(out, "status"), ", 2.50) yaw", "no-clip true");
    }

    @Test
    void j14FallPickupAndInteractionRules() throws Exception {
        // Outside the mode the 2-block drop is tracked; after entering the mode no fall distance
        // shows.
        String fall = Session.run("move 0 3 0\ntick\nmove 0 -2 0\ntick\nentities\nchat /mobcontrol\ntick\nentities\n");
        has(after(fall, "entities"), "Player health 20.0/20.0 fallen 2.");
        lacks(fall.substring(fall.indexOf("> chat")), "fallen");

        // The items a released mob kept drop at the player's feet; in free-cam they stay, outside it they are taken.
        String pickup = as("zombie", "give stone 3\nkey H\ntick\nchat /mobcontrol\nkill @zombie\ntick 9\nchat /mobcontrol\ntick 3\nchat /mobcontrol\ntick\n");
        // Marks the last exit from the mode; before it, the dropped stone is never picked up.
        int lastExit = pickup.lastIndexOf("> chat /mobcontrol");
        lacks(pickup.substring(0, lastExit), "picks up");
        has(pickup.substring(lastExit), "Player picks up 3 minecraft:stone");

        // Controlling: not the own mob, not a thing, nor a dead cow; another living mob is let through.
        String out = as("zombie", "spawn cow 2.5 64 2.5\nspawn item 1 64 1\nuseon @zombie\nuseon @item\nuseon @cow\nkill @cow\nuseon @cow\n");
        // Of the four interactions, only the one with the living cow goes through.
        assertEquals(1, count(out, "[server] interaction with"), out);
        has(after(out, "useon @cow"), "[server] interaction with #");
    }

    @Test
    void j15PlayerSizeSpeedAndSwingFollowTheMob() throws Exception {
        String out = as("chicken", "status\nswing\n");
        // The player takes the chicken's 0.40 x 0.70 size and a speed of 0.825.
        has(after(out, "status"), "  size 0.40 x 0.70, box", "], speed 0.825");
        has(after(out, "swing"), "chicken swings main hand");
    }

    @Test
    void j15FrogGolemEndermanBowsCrossbowsAndPushing() throws Exception {
        // The frog's jump is tracked through a tick, then 25 more ticks until it has landed.
        String frog = as("frog", "status\njump\ntick\nentities\ntick 25\nstatus\nentities\n");
        has(after(frog, "status"), "], speed 1.980");
        has(after(frog, "jump"), "minecraft:entity.frog.long_jump");
        // The player shows the frog's health of 10.0 and a 0.92 upward long jump.
        has(after(frog, "entities"), "Player health 10.0/10.0 velocity (0.00, 0.92, 0.00)", "long-jumping");
        has(frog.substring(frog.lastIndexOf("> status")), "on ground true");
        lacks(frog.substring(frog.lastIndexOf("> entities")), "long-jumping");

        has(after(as("iron_golem", "swing\n"), "swing"), "iron_golem swings main hand", "entity status 4 for #");

        String enderman = as("enderman", "entities\ngive stone 2\nentities\n");
        lacks(after(enderman, "entities"), "carrying");
        // The enderman carries nothing until stone is given, then holds it.
        has(enderman.substring(enderman.lastIndexOf("> entities")), "enderman (2.50, 64.00, 0.50) carrying minecraft:stone");

        String skeleton = as("skeleton", "give bow\nuse 2\nuse 25\n");
        int id = Session.spawnedId(skeleton, "skeleton");
        // A 2-tick draw fires no arrow; 25 ticks fire a critical arrow from the skeleton's id,
        // 1.09 above its feet.
        lacks(after(skeleton, "use 2"), "arrow");
        has(after(skeleton, "use 25"), "arrow (2.50, 65.59, 0.50) from #" + id + " critical", "minecraft:entity.skeleton.shoot");
        String bogged = after(as("bogged", "give bow\nuse 10\n"), "use 10");
        // The bogged's arrow carries poison and, drawn 10 ticks, is not critical.
        has(bogged, "[poison 100t]");
        lacks(bogged, "critical");

        String pillager = as("pillager", "give crossbow\nuse 30\ngive arrow 3\nuse 30\n");
        has(after(pillager, "use 30"), "uses 1 minecraft:crossbow: consume");
        lacks(after(pillager, "use 30"), "loaded");
        // Without arrows the crossbow is used but not loaded; once arrows are given it loads
        // exactly once.
        assertEquals(1, count(pillager, "Player loaded"), pillager);

        // Knocked back, the player's velocity moves the mob into it each tick: still no pushing.
        lacks(as("zombie", "spawn skeleton 6 64 0.5\nhurt @player 5 mob_attack @skeleton\ntick 3\n"), "push apart");
    }
}
