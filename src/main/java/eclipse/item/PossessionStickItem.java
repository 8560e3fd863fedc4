package eclipse.item;

import eclipse.MobControl;
import eclipse.ModEntities;
import eclipse.entity.BodyEntity;
import eclipse.network.MobControlPayloads;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1432;
import net.minecraft.class_1453;
import net.minecraft.class_1528;
import net.minecraft.class_1545;
import net.minecraft.class_1571;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import net.minecraft.class_5134;
import net.minecraft.class_5454;

/**
 * Per-player possession state lives in static maps keyed by the player's UUID, so it is shared by
 * all instances and exists only in memory.
 */
public class PossessionStickItem extends class_1792 {

    // UUID -> BodyEntity
    public static Map<UUID, BodyEntity> playerBodies = new HashMap<>();
    // UUID -> hadUsedPossessionStick
    public static Map<UUID, Boolean> usedPossessionStick = new HashMap<>();
    // UUID -> saved body position {x, y, z, bodyYaw}
    public static Map<UUID, double[]> bodyPositions = new HashMap<>();

    public PossessionStickItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (user.method_73183().method_8608()) {
            return class_1269.field_5812;
        }

        if (entity instanceof class_1308 mob) {
            // Can't possess another Body!
            if (entity instanceof BodyEntity) {
                if (user instanceof class_3222 player) {
                    player.method_7353(class_2561.method_43470("§c[MobControl] Cannot possess a player's body!"), false);
                }
                return class_1269.field_5814;
            }

            if (user instanceof class_3222 player) {
                // Prevent double-possession
                if (MobControl.playersInMobControlMode.contains(player.method_5667())) {
                    player.method_7353(class_2561.method_43470("§c[MobControl] Already in mob control mode!"), false);
                    return class_1269.field_5814;
                }
                // Refuses a mob that is already controlled, so each mob is tied to at most one
                // player.
                if (MobControl.isMobControlled(mob.method_5628())) {
                    player.method_7353(class_2561.method_43470("§c[MobControl] This mob is already being controlled!"), false);
                    return class_1269.field_5814;
                }

                // Spawn a visible Body at the player's position FIRST
                BodyEntity body = spawnBody(player);
                playerBodies.put(player.method_5667(), body);
                usedPossessionStick.put(player.method_5667(), true);

                // Enter mob control mode
                MobControl.playersInMobControlMode.add(player.method_5667());
                // Saved before the game mode switch below so handleRelease can restore it; with no
                // entry, release falls back to field_9215.
                MobControl.originalGameModes.put(player.method_5667(), player.field_13974.method_14257());

                // Save an empty placeholder backup
                class_2371<class_1799> emptyBackup = class_2371.method_10213(player.method_31548().method_5439(), class_1799.field_8037);
                MobControl.inventoryBackups.put(player.method_5667(), emptyBackup);

                // Clear player's inventory while in mob mode so they don't use their own items
                player.method_31548().method_5448();

                // Track control
                MobControl.controlledMobs.put(player.method_5667(), mob.method_5628());

                class_3218 serverWorld = player.method_51469();

                // Broadcast controlling players before teleporting
                MobControl.broadcastControllingPlayers(serverWorld.method_8503());

                // Teleport to the mob immediately
                player.method_7336(class_1934.field_9215);
                // Takes the mob's position, yaw and pitch, with an empty set passed as the
                // Set.of() argument.
                player.method_48105(serverWorld, mob.method_23317(), mob.method_23318(), mob.method_23321(), Set.of(), mob.method_36454(), mob.method_36455(), false);

                // Restore mob inventory if we have one saved, otherwise set from mob equipment
                loadInventoryFromMob(player, mob);

                // Max health is raised before health is set; in the reverse order the old maximum
                // would cap it (a mob with 40 max and 35 health would leave the player at 20).
                float mobMaxHealth = mob.method_6063();
                player.method_5996(class_5134.field_23716).method_6192(mobMaxHealth);
                player.method_6033(mob.method_6032());

                // Copy flying to player immediately if mob can fly
                if (canMobFly(mob)) {
                    // Both flags are cleared again on release unless the saved game mode is
                    // field_9220.
                    player.method_31549().field_7478 = true;
                    player.method_31549().field_7479 = true;
                    player.method_18800(0, 0, 0); // Reset velocity
                    player.field_6037 = true; // Mark velocity as changed
                    player.method_7355(); // Sync abilities
                }
                
                player.method_7353(class_2561.method_43470("§a[MobControl] Possessed " + mob.method_5477().getString() + "!"), false);
                player.method_7353(class_2561.method_43470("§7Press H to return to your body."), false);
                
                // Tell the client it is now in mob control mode
                ServerPlayNetworking.send(player, new MobControlPayloads.SyncModePayload(true, mob.method_5628(), 0));
                
                return class_1269.field_5812;
            }
            // Only server players can possess; any other user passes the interaction on.
            return class_1269.field_5811;
        }
        return class_1269.field_5811;
    }

    /**
     * The body copies the player's position, all rotations, owner, name and a copy of every
     * inventory slot. It is added to the world only after all of these are set.
     */
    private BodyEntity spawnBody(class_3222 player) {
        class_3218 world = player.method_51469();
        BodyEntity body = new BodyEntity(ModEntities.BODY, world);
        body.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        // Set all rotation fields
        body.method_36456(player.method_36454());  // yaw
        body.method_5636(player.method_36454());   // body yaw
        body.method_5847(player.method_36454());   // head yaw
        body.method_36457(player.method_36455());  // pitch
        // Set initial head rotation from player's look direction
        body.setInitialHeadRotation(player.method_36454(), player.method_36455());
        body.setOwnerUuid(player.method_5667());
        // Copy player's inventory into the saved inventory map under the body's UUID
        class_2371<class_1799> playerInv = class_2371.method_10213(player.method_31548().method_5439(), class_1799.field_8037);
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            playerInv.set(i, player.method_31548().method_5438(i).method_7972());
        }
        // Stored in the same map as mob inventories but keyed by the body's UUID, so handleRelease
        // can take the player's items back from there.
        MobControl.mobInventories.put(body.method_5667(), playerInv);
        // Pre-populate body equipment (also needed for visual rendering)
        body.method_5673(class_1304.field_6173, player.method_6047().method_7972());
        body.method_5673(class_1304.field_6171, player.method_6079().method_7972());
        body.method_5673(class_1304.field_6174, player.method_6118(class_1304.field_6174).method_7972());
        body.method_5673(class_1304.field_6172, player.method_6118(class_1304.field_6172).method_7972());
        body.method_5673(class_1304.field_6166, player.method_6118(class_1304.field_6166).method_7972());
        body.method_5673(class_1304.field_6169, player.method_6118(class_1304.field_6169).method_7972());
        body.method_5665(class_2561.method_43470(player.method_5477().getString()));
        body.method_5880(true);
        world.method_8649(body);
        return body;
    }

    /**
     * A saved inventory from an earlier possession of this mob takes priority over the mob's
     * current equipment.
     */
    private void loadInventoryFromMob(class_3222 player, class_1308 mob) {
        // Try to restore mob's saved inventory first
        class_2371<class_1799> mobInv = MobControl.mobInventories.get(mob.method_5667());
        if (mobInv != null) {
            // Items are copied, so the saved list stays intact if the same mob is possessed again.
            // The loop stops at the shorter of the two sizes.
            for (int i = 0; i < mobInv.size() && i < player.method_31548().method_5439(); i++) {
                player.method_31548().method_5447(i, mobInv.get(i).method_7972());
            }
        } else {
            // Fall back to mob's current equipment
            player.method_31548().method_5447(0, mob.method_6118(class_1304.field_6173).method_7972());
            // Fixed indexes 36 to 40 follow the vanilla player inventory layout (armor, then
            // offhand), so at least 41 slots are required.
            player.method_31548().method_5447(40, mob.method_6118(class_1304.field_6171).method_7972());
            player.method_31548().method_5447(39, mob.method_6118(class_1304.field_6169).method_7972());
            player.method_31548().method_5447(38, mob.method_6118(class_1304.field_6174).method_7972());
            player.method_31548().method_5447(37, mob.method_6118(class_1304.field_6172).method_7972());
            player.method_31548().method_5447(36, mob.method_6118(class_1304.field_6166).method_7972());
        }
    }

    /**
     * Mobs matched here get flight on possession; any other mob keeps normal movement.
     */
    private boolean canMobFly(class_1308 mob) {
        return mob instanceof class_1432 ||
               mob instanceof class_1571 ||
               mob instanceof class_1420 ||
               mob instanceof class_4466 ||
               mob instanceof class_1634 ||
               mob instanceof class_1545 ||
               mob instanceof class_1453 ||
               mob instanceof class_1528 ||
               mob.method_5864() == class_1299.field_38384 ||
               mob.method_5864() == class_1299.field_59668;
    }

    /**
     * Does nothing unless this player possessed through the stick. The client body coordinates are
     * only logged; the position comes from server tracking or from the body itself.
     */
    public static void handleRelease(class_3222 player, double clientBodyX, double clientBodyY, double clientBodyZ) {
        UUID playerId = player.method_5667();
        if (!usedPossessionStick.getOrDefault(playerId, false)) return;

        // Return mob control (if they were in one)
        BodyEntity body = playerBodies.get(playerId);
        // The mob is looked up by id in the player's current world. If it is not found there, its
        // inventory is not saved and the player's items are discarded by the clear below.
        Integer mobId = MobControl.controlledMobs.get(playerId);
        if (mobId != null) {
            class_1297 entity = player.method_51469().method_8469(mobId);
            if (entity instanceof class_1308 mob) {
                // Save mob inventory BEFORE returning
                class_2371<class_1799> mobInv = class_2371.method_10213(player.method_31548().method_5439(), class_1799.field_8037);
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    mobInv.set(i, player.method_31548().method_5438(i).method_7972());
                }
                MobControl.mobInventories.put(mob.method_5667(), mobInv);
                mob.method_5977(false); // Re-enable AI on the mob
            }
        }

        // Restore body (or handle death if body is gone)

        double finalBodyX = 0, finalBodyY = 0, finalBodyZ = 0;
        float finalBodyYaw = 0;
        // Used when the body is gone; matches the max health of 20 restored below.
        float finalHealth = 20.0f;

        // A missing or no-longer-alive body sends the player down the death path.
        boolean hasValidBody = (body != null && body.method_5805());

        if (hasValidBody) {
            // Get last known position from server-side tracking
            double[] serverTracked = bodyPositions.get(playerId);

            // Debug: log what we have
            System.out.println("[handleRelease] serverTracked=" + (serverTracked != null ? "(" + serverTracked[0] + "," + serverTracked[1] + "," + serverTracked[2] + ")" : "null"));
            System.out.println("[handleRelease] clientBody=(" + clientBodyX + "," + clientBodyY + "," + clientBodyZ + ")");

            // Check body's actual server position
            System.out.println("[handleRelease] body.getX/Y/Z=(" + body.method_23317() + "," + body.method_23318() + "," + body.method_23321() + ")");

            // Capture all values BEFORE any teleport or body removal
            if (serverTracked != null && serverTracked.length >= 3) {
                // A tracked entry with only three values falls back to the body's own yaw.
                finalBodyX = serverTracked[0];
                finalBodyY = serverTracked[1];
                finalBodyZ = serverTracked[2];
                finalBodyYaw = serverTracked.length >= 4 ? (float) serverTracked[3] : body.method_36454();
                System.out.println("[handleRelease] Using serverTracked position");
            } else {
                // Final fallback - use body's current position
                finalBodyX = body.method_23317();
                finalBodyY = body.method_23318();
                finalBodyZ = body.method_23321();
                finalBodyYaw = body.method_36454();
                System.out.println("[handleRelease] Using body.getX/Y/Z");
            }
            System.out.println("[handleRelease] Captured position=(" + finalBodyX + "," + finalBodyY + "," + finalBodyZ + ")");

            // Read before the body is removed below.
            finalHealth = body.method_6032();

            // Restore inventory and gear from body
            player.method_31548().method_5448();

            // Restore inventory saved under the body's UUID
            class_2371<class_1799> savedInv = MobControl.mobInventories.remove(body.method_5667());
            // Entries are moved rather than copied, and removing the map entry means a later
            // possession snapshots the inventory afresh.
            if (savedInv != null) {
                for (int i = 0; i < savedInv.size() && i < player.method_31548().method_5439(); i++) {
                    player.method_31548().method_5447(i, savedInv.get(i));
                }
            }

            // Remove the body
            body.method_31472();
        } else {
            // Body is gone - clear the mob's inventory from the player
            player.method_31548().method_5448();
        }

        // Cleanup trackers
        playerBodies.remove(playerId);
        // These cleanups run on both paths, so a second release call returns early at the
        // usedPossessionStick check.
        usedPossessionStick.remove(playerId);
        bodyPositions.remove(playerId);
        MobControl.controlledMobs.remove(playerId);
        MobControl.playersInMobControlMode.remove(playerId);
        MobControl.inventoryBackups.remove(playerId);
        // Removed here and reused below for both the game mode and the flight decision.
        class_1934 originalMode = MobControl.originalGameModes.remove(playerId);

        if (originalMode != null) {
            player.method_7336(originalMode);
        } else {
            player.method_7336(class_1934.field_9215);
        }

        // Restore player max health first
        player.method_5996(class_5134.field_23716).method_6192(20.0);

        // Set health (Body's health, or 20 if the body is gone)
        player.method_6033(finalHealth);

        // Restore flying abilities to player's own state
        if (originalMode != class_1934.field_9220) { // Not creative
            // A null originalMode also reaches this branch, so flight is cleared then too.
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
        }
        player.method_7355();

        // Recalculate dimensions
        player.method_18382();
        
        // Final broadcast of controlling players
        class_3218 serverWorld = player.method_51469();
        MobControl.broadcastControllingPlayers(serverWorld.method_8503());

        // Tell the client it has left mob control mode
        ServerPlayNetworking.send(player, new MobControlPayloads.SyncModePayload(false, -1, 0));

        // Final teleport and message
        if (hasValidBody) {
            System.out.println("[handleRelease] Final teleport to=(" + finalBodyX + "," + finalBodyY + "," + finalBodyZ + ")");
            // Teleports into the player's current world with pitch always 0, after game mode,
            // health and abilities are restored.
            player.method_48105(serverWorld, finalBodyX, finalBodyY, finalBodyZ, Set.of(), finalBodyYaw, 0, false);
            player.method_7353(class_2561.method_43470("§e[MobControl] Returned to your body."), false);
        } else {
            player.method_7353(class_2561.method_43470("§c[MobControl] Your player died!"), false);

            // Teleport to the respawn point, or the overworld if none
            teleportToWorldSpawn(player, serverWorld);
        }
    }

    /**
     * Uses the player's respawn target when one exists; otherwise the player goes to (0.5, 100,
     * 0.5) in the server's overworld, the center of block column 0, 0.
     */
    private static void teleportToWorldSpawn(class_3222 player, class_3218 currentWorld) {
        class_3218 overworld = currentWorld.method_8503().method_30002();
        class_5454 respawnTarget = player.method_60590(false, class_5454.field_52245);
        if (respawnTarget != null) {
            player.method_48105(respawnTarget.comp_2820(), respawnTarget.comp_2821().field_1352, respawnTarget.comp_2821().field_1351, respawnTarget.comp_2821().field_1350,
                    Set.of(), respawnTarget.comp_2823(), respawnTarget.comp_2824(), false);
        } else {
            player.method_48105(overworld, 0.5, 100, 0.5, Set.of(), player.method_36454(), player.method_36455(), false);
        }
    }
}
