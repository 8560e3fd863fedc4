/*
 * Runs the server side of a mob-possession mode. A command puts players into the mode or takes
 * them out, network payloads let them possess, release and trigger abilities, and a per-tick loop
 * keeps each possessed mob locked onto its player. All state lives in static maps keyed by player
 * UUID, or by mob UUID for stored inventories and slots. These maps are shared with
 * PossessionStickItem and read by the join, disconnect, tick and payload handlers. On server stop,
 * mode membership, inventory backups, original game modes, mob inventories and selected slots are
 * written to an NBT file in the world folder and read back on start; controlledMobs starts empty
 * after each load.
 */
package eclipse;

import eclipse.network.MobControlPayloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

/**
 * Every field is static, so all players on the server share one set of maps for the life of the
 * JVM; the SERVER_STARTED handler wipes them before each load so one world's entries do not carry
 * into the next.
 */
public class MobControl implements ModInitializer {
    /**
     * Namespace used to build the possession_ore feature key passed to the biome modification
     * below.
     */
    public static final String MOD_ID = "mobcontrol";
    /**
     * Maps a player UUID to the network entity id of the mob they possess, not the mob's UUID, and
     * a key here means actively possessing. The id is looked up again in the player's current
     * world whenever it is used, so it only resolves while player and mob share that world.
     * isMobControlled scans these values, and the possess handler refuses an id already present,
     * so one mob id sits under at most one player through that path.
     */
    public static Map<UUID, Integer> controlledMobs = new HashMap<>();
    // Track players who are in mob control mode (even if not currently controlling a mob)
    public static Set<UUID> playersInMobControlMode = new HashSet<>();
    // Store player inventories when entering mob control mode
    public static Map<UUID, net.minecraft.class_2371<net.minecraft.class_1799>> inventoryBackups = new HashMap<>();
    // Cooldown tracking for witch potion ability (player UUID -> last use timestamp)
    public static Map<UUID, Long> witchPotionCooldowns = new HashMap<>();
    // Cooldown tracking for enderman teleport ability (player UUID -> last use timestamp)
    public static Map<UUID, Long> teleportCooldowns = new HashMap<>();
    // Cooldown tracking for projectile abilities (player UUID -> last use timestamp)
    public static Map<UUID, Long> projectileCooldowns = new HashMap<>();
    // Cooldown tracking for attack abilities (player UUID -> last use timestamp)
    public static Map<UUID, Long> attackCooldowns = new HashMap<>();
    // Store mob inventories
    public static Map<UUID, net.minecraft.class_2371<net.minecraft.class_1799>> mobInventories = new HashMap<>();
    // Store last selected slot for each mob
    public static Map<UUID, Integer> mobLastSelectedSlot = new HashMap<>();
    // Store original game modes when entering mob control mode (player UUID -> original mode)
    public static Map<UUID, net.minecraft.class_1934> originalGameModes = new HashMap<>();

    /**
     * Runs once when Fabric loads the mod; it creates no game state itself and only registers
     * content and event callbacks, whose bodies run later when those events fire.
     */
    @Override
    public void onInitialize() {
        System.out.println("[MobControl] Initializing Mob Control mod!");

        // Register items
        ModItems.registerModItems();
        ModBlocks.registerModBlocks();

        // Register entities
        ModEntities.registerEntities();
        

        // Register loot table modifiers
        ModLootTableModifiers.registerModifiers();
        
        // Register biome modifications for possession_ore
        net.fabricmc.fabric.api.biome.v1.BiomeModifications.addFeature(
            net.fabricmc.fabric.api.biome.v1.BiomeSelectors.foundInOverworld(),
            net.minecraft.class_2893.class_2895.field_13176,
            net.minecraft.class_5321.method_29179(
                net.minecraft.class_7924.field_41245, 
                net.minecraft.class_2960.method_60655(MOD_ID, "possession_ore")
            )
        );

        // Register entity interaction for Possession Stick
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Reads the stack from whichever hand triggered the interaction, so an off-hand stick
            // is handled the same way as a main-hand one.
            net.minecraft.class_1799 heldItem = player.method_5998(hand);
            net.minecraft.class_1792 heldItemType = heldItem.method_7909();
            
            // Only the pairing of a PossessionStickItem with a class_1309 target is handled here;
            // the stick's own method_7847 decides the outcome and its return value is passed
            // straight back as this callback's result.
            if (heldItemType instanceof eclipse.item.PossessionStickItem possessionStick) {
                if (entity instanceof net.minecraft.class_1309 livingEntity) {
                    return possessionStick.method_7847(heldItem, player, livingEntity, hand);
                }
            }
            // Every other combination of item and entity returns class_1269.field_5811 unchanged,
            // the same value for all non-stick interactions.
            return net.minecraft.class_1269.field_5811;
        });

        // Register all packet payloads using the centralized system
        MobControlPayloads.register();

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Registers /mobcontrol for sources that pass method_9259(2); the executor toggles the
            // mode for whoever ran it.
            dispatcher.register(net.minecraft.class_2170.method_9247("mobcontrol")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> {
                        // A null from method_44023 ends the command with result 0 and changes
                        // nothing, while any non-null player is toggled and the command returns 1.
                        net.minecraft.class_3222 player = context.getSource().method_44023();
                        if (player == null) return 0;
                        toggleMobControlMode(player);
                        return 1;
                    }));
            // /mc reuses the mobcontrol node's executor and redirects to it, so both names behave
            // the same with the same permission check. It has to be registered after mobcontrol
            // because getChild looks the node up right here, and a missing node would make
            // getCommand fail during registration.
            dispatcher.register(net.minecraft.class_2170.method_9247("mc")
                    .requires(source -> source.method_9259(2))
                    .executes(dispatcher.getRoot().getChild("mobcontrol").getCommand())
                    .redirect(dispatcher.getRoot().getChild("mobcontrol")));
        });

        // Handle player join - restore inventory and check for Possession Stick usage
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The handler and UUID are read when the join event fires, but every check below runs
            // inside server.execute, queued as a task after this callback returns.
            net.minecraft.class_3222 player = handler.field_14140;
            UUID playerId = player.method_5667();
            
            // Delay to ensure player is fully loaded
            server.execute(() -> {
                // Sync controlling players to newly joined player
                if (!controlledMobs.isEmpty()) {
                    // A late joiner gets the current list of possessing players at once, because
                    // broadcastControllingPlayers only reaches players who were online when it
                    // ran; an empty map sends nothing.
                    ServerPlayNetworking.send(player, new MobControlPayloads.SyncControllingPlayersPayload(
                            new ArrayList<>(controlledMobs.keySet())));
                }

                // Check if player was using a Possession Stick wand
                if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(playerId, false)) {
                    // Verify body exists and is valid
                    eclipse.entity.BodyEntity body = eclipse.item.PossessionStickItem.playerBodies.get(playerId);
                    // The body counts as valid only if it exists, passes method_5805, and its
                    // method_73183 world is the very object the player is now in, so a body left
                    // behind in another world also counts as missing.
                    boolean bodyValid = body != null && body.method_5805() && 
                                       body.method_73183() == player.method_51469();
                    
                    // Missing-body path: every stick and mode entry for this player is dropped
                    // without touching the inventory, and the player gets the stored game mode
                    // back, or field_9215 when none was stored.
                    if (!bodyValid) {
                        // Body missing - restore and exit wand mode
                        eclipse.item.PossessionStickItem.playerBodies.remove(playerId);
                        eclipse.item.PossessionStickItem.usedPossessionStick.remove(playerId);
                        eclipse.item.PossessionStickItem.bodyPositions.remove(playerId);
                        controlledMobs.remove(playerId);
                        playersInMobControlMode.remove(playerId);
                        inventoryBackups.remove(playerId);
                        // The key is the body's UUID when a body object exists; with no body the
                        // key is null and no stored mob inventory is removed.
                        mobInventories.remove(body != null ? body.method_5667() : null);
                        
                        // Restore original game mode
                        net.minecraft.class_1934 originalMode = originalGameModes.remove(playerId);
                        if (originalMode != null) {
                            player.method_7336(originalMode);
                        } else {
                            player.method_7336(net.minecraft.class_1934.field_9215);
                        }
                        
                        // Tells the client the mode is off with no mob (-1), then sends every
                        // client the updated list because this player's controlledMobs entry was
                        // just removed.
                        sendModeSync(player, false, -1);
                        broadcastControllingPlayers(server);
                        // Returning skips the checks below, which would now see the player outside
                        // the mode and send the idle sync a second time.
                        return;
                    }
                }

                // Check if player is in mob control mode after reconnect
                if (playersInMobControlMode.contains(playerId)) {
                    // Check if player was using a Possession Stick - restore from body
                    if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(playerId, false)) {
                        // Restore from body entity
                        eclipse.entity.BodyEntity body = eclipse.item.PossessionStickItem.playerBodies.remove(playerId);
                        // The body is taken out of playersBodies first; only a body that still
                        // passes method_5805 gives back its items and is removed from the world.
                        if (body != null && body.method_5805()) {
                            // Restore inventory from mobInventories
                            net.minecraft.class_2371<net.minecraft.class_1799> bodyInv = mobInventories.remove(body.method_5667());
                            // The body's items live in mobInventories under the body's UUID; they
                            // replace the player's whole inventory, copied index by index up to
                            // the shorter of the two lengths.
                            if (bodyInv != null) {
                                // Clearing first means slots past the end of the saved list end up
                                // empty rather than keeping whatever the player rejoined with.
                                player.method_31548().method_5448();
                                for (int i = 0; i < bodyInv.size() && i < player.method_31548().method_5439(); i++) {
                                    player.method_31548().method_5447(i, bodyInv.get(i));
                                }
                            }
                            // Remove body
                            body.method_31472();
                        }
                        
                        // This cleanup runs whether or not a living body was found, so a stick
                        // user always leaves the mode on this path.
                        eclipse.item.PossessionStickItem.usedPossessionStick.remove(playerId);
                        eclipse.item.PossessionStickItem.bodyPositions.remove(playerId);
                        controlledMobs.remove(playerId);
                        playersInMobControlMode.remove(playerId);
                        inventoryBackups.remove(playerId);
                        
                        // Restore original game mode
                        net.minecraft.class_1934 originalMode = originalGameModes.remove(playerId);
                        // Unlike the missing-body path above, no fallback mode is applied when no
                        // original mode was stored.
                        if (originalMode != null) {
                            player.method_7336(originalMode);
                        }
                        
                        sendModeSync(player, false, -1);
                        broadcastControllingPlayers(server);
                        return;
                    }
                    
                    // Player was controlling a mob without Possession Stick
                    // Always exit mob control mode on reconnect for all mobs
                    controlledMobs.remove(playerId);
                    // Plain reconnect: any mob link is dropped (the disconnect handler and
                    // loadState already clear it), but the player stays in the mode in the idle
                    // state.
                    broadcastControllingPlayers(server);
                    
                    // The inventory is emptied rather than restored because the player's own items
                    // stay in inventoryBackups until they leave the mode.
                    player.method_31548().method_5448(); // Clear current inventory
                    
                    // Reset player to default state (dead mobs shouldn't keep HP)
                    player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0);
                    // The attribute that the tick loop sets from the mob's max health is put back
                    // to 20 before health itself is set, so the 20 fits within the limit.
                    player.method_6033(20.0f);
                    player.method_18382(); // Stop all velocity
                    
                    // They can move around freely (adventure mode) regardless of mob control mode
                    player.method_7336(net.minecraft.class_1934.field_9219); // Adventure mode
                    
                    // Sync mode to client (they can move but can't interact with blocks)
                    sendModeSync(player, true, -1);
                } else {
                    // Not in mob control mode, send idle mode sync
                    sendModeSync(player, false, -1);
                }
            });
        });

        // Handle player disconnect - reset position/stats and clean up entity
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Disconnect handler: it stores the possessed mob's state, then undoes stick mode if
            // it was in use; a plain mode membership and its inventory backup are kept, so the
            // player rejoins still in the mode.
            net.minecraft.class_3222 player = handler.field_14140;
            UUID playerId = player.method_5667();

            // Clear controlled mob if any and mark mob as uncontrolled
            Integer mobId = controlledMobs.remove(playerId);
            // A non-null id means the player was possessing; the entity is looked up in the
            // player's current world and handled only if it is still a class_1308.
            if (mobId != null) {
                net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
                if (entity instanceof net.minecraft.class_1308 mob) {
                    // Save inventory before disconnecting
                    saveInventoryToMob(player, mob);
                    // Save enderman's held block BEFORE disabling AI
                    saveHeldBlockToEnderman(player, mob);
                    // Save last selected slot
                    mobLastSelectedSlot.put(mob.method_5667(), ((eclipse.mixin.PlayerInventoryAccessor) player.method_31548()).getSelectedSlot());
                    // The inventory, held block and selected slot are all stored before
                    // method_5977(false). The slot comes from the server-side inventory through
                    // PlayerInventoryAccessor, since no client payload arrives with a disconnect.
                    mob.method_5977(false); // Re-enable AI
                }
                // Clients are told straight away that this player no longer possesses anything.
                broadcastControllingPlayers(server);

                // Reset player attributes to safe defaults (dead mobs shouldn't keep HP)
                player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0);
                // Health is capped at 20 rather than set to it: a player at 8 stays at 8, while
                // one at 40 from a large mob drops to 20.
                player.method_6033(Math.min(player.method_6032(), 20.0f));
            }
            
            // If player was using a Possession Stick, restore their body's inventory
            if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(playerId, false)) {
                // Stick mode: the body's stored items are moved back into the player, and the body
                // is removed from the world if it is still alive.
                eclipse.entity.BodyEntity body = eclipse.item.PossessionStickItem.playerBodies.remove(playerId);
                if (body != null) {
                    // Restore inventory from the body to the player
                    net.minecraft.class_2371<net.minecraft.class_1799> bodyInv = mobInventories.remove(body.method_5667());
                    if (bodyInv != null) {
                        player.method_31548().method_5448();
                        for (int i = 0; i < bodyInv.size() && i < player.method_31548().method_5439(); i++) {
                            player.method_31548().method_5447(i, bodyInv.get(i));
                        }
                    }
                    // The removal call runs only on a body that still passes method_5805.
                    if (body.method_5805()) {
                        body.method_31472();
                    }
                }
                eclipse.item.PossessionStickItem.usedPossessionStick.remove(playerId);
                eclipse.item.PossessionStickItem.bodyPositions.remove(playerId);
                // The backup is dropped here because in stick mode the player's items were held
                // under the body's UUID, which were just restored above.
                inventoryBackups.remove(playerId);
                
                // Restore original game mode
                net.minecraft.class_1934 originalMode = originalGameModes.remove(playerId);
                // Without a stored mode the player keeps whatever mode they had while in stick
                // mode.
                if (originalMode != null) {
                    player.method_7336(originalMode);
                }
                
                // Remove from mob control mode
                playersInMobControlMode.remove(playerId);
            }
        });

        // Update controlled mobs each tick
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Update body positions for Possession Stick system
            for (Map.Entry<UUID, eclipse.entity.BodyEntity> entry : eclipse.item.PossessionStickItem.playerBodies.entrySet()) {
                // Each tick, every live body's x, y, z and yaw are written into bodyPositions as a
                // four-element array, so the last known spot survives after the body entity is
                // gone; a null or failing body keeps its previous entry.
                eclipse.entity.BodyEntity body = entry.getValue();
                if (body != null && body.method_5805()) {
                    // Update stored position
                    eclipse.item.PossessionStickItem.bodyPositions.put(entry.getKey(), new double[]{
                        body.method_23317(), body.method_23318(), body.method_23321(), body.method_36454()
                    });
                }
            }
            
            // Each online player goes through two phases: a game-mode consistency check for those
            // in the mode, then the mob-following work for those possessing.
            for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
                UUID playerId = player.method_5667();
                
                // Check if player game mode matches what it should be based on mob control mode
                // This catches game mode changes made from outside the mod
                if (playersInMobControlMode.contains(playerId)) {
                    // The expected mode is field_9215 while possessing and field_9219 otherwise.
                    // The possess and release handlers switch the mode in the same server task in
                    // which they change controlledMobs, so their own changes already match by the
                    // time this check runs.
                    boolean isControlling = controlledMobs.containsKey(playerId);
                    net.minecraft.class_1934 expectedMode = isControlling 
                        ? net.minecraft.class_1934.field_9215 // Survival when controlling
                        : net.minecraft.class_1934.field_9219; // Adventure when not controlling
                    
                    // field_13974.method_14257 is the same call the toggle uses to record the
                    // original mode.
                    if (player.field_13974.method_14257() != expectedMode) {
                        // Game mode doesn't match - force restore to normal state
                        Integer oldMobId = controlledMobs.remove(playerId);
                        // The player leaves the mode entirely here, not just the mob; only the
                        // mob's held block is saved and saveInventoryToMob is not called on this
                        // path.
                        playersInMobControlMode.remove(playerId);
                        
                        if (oldMobId != null) {
                            net.minecraft.class_1297 entity = player.method_51469().method_8469(oldMobId);
                            if (entity instanceof net.minecraft.class_1308 mob) {
                                saveHeldBlockToEnderman(player, mob);
                                mob.method_5977(false);
                            }
                        }
                        // The list is re-sent whether or not there was a mob, since the removal
                        // above may have changed it.
                        broadcastControllingPlayers(server);
                        
                        // Restore inventory
                        player.method_31548().method_5448();
                        // The backup taken on entering the mode refills the cleared inventory;
                        // when no backup is stored the player is left with an empty inventory.
                        net.minecraft.class_2371<net.minecraft.class_1799> backup = inventoryBackups.remove(playerId);
                        if (backup != null) {
                            for (int i = 0; i < backup.size() && i < player.method_31548().method_5439(); i++) {
                                player.method_31548().method_5447(i, backup.get(i));
                            }
                        }
                        
                        // Reset player state
                        player.method_6016(net.minecraft.class_1294.field_5905);
                        // Max health returns to 20 and current health is capped at 20; the two
                        // ability flags the flight code sets are cleared and method_7355 pushes
                        // them to the client.
                        player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0);
                        player.method_6033(Math.min(player.method_6032(), 20.0f));
                        player.method_31549().field_7478 = false;
                        player.method_31549().field_7479 = false;
                        player.method_7355();
                        player.method_18382();
                        
                        // The client gets enabled=false because the player is no longer a member,
                        // and continue skips the possession work for this player this tick.
                        sendModeSync(player, false, -1);
                        continue; // Skip to next player, no need to check controlledMobs
                    }
                }
                
                // Possession work needs both a stored mob id and mode membership; a stale id
                // without membership is left untouched.
                Integer mobId = controlledMobs.get(playerId);
                if (mobId == null) continue;

                // Only control mobs if player is in mob control mode
                if (!playersInMobControlMode.contains(playerId)) continue;

                // The id is resolved in the player's world; a null, an entity that is not a
                // class_1308, or one failing method_5805 all take the dead-mob branch.
                net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
                if (!(entity instanceof net.minecraft.class_1308 mob) || !mob.method_5805()) {
                    // Mob is dead - remove control
                    broadcastControllingPlayers(server);

                    // Drop the dead mob's inventory
                    if (entity instanceof net.minecraft.class_1308 deadMob) {
                        // Items drop only when the lookup still yields a class_1308; if the entity
                        // is already gone from the world nothing drops and the mob's stored
                        // inventory entry is kept.
                        dropMobInventory(deadMob, player);
                    }

                    // If using Possession Stick, handle release (will despawn body and restore inventory)
                    if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(playerId, false)) {
                        // Send death message and release player from wand mode
                        player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] The mob you were controlling died!"), false);
                        // Stick mode hands the whole teardown, including the controlledMobs entry,
                        // to PossessionStickItem.handleRelease with zero coordinates; this branch
                        // does not remove the entry itself.
                        eclipse.item.PossessionStickItem.handleRelease(player, 0, 0, 0);
                    } else {
                        // Not using Possession Stick - restore normal state
                        controlledMobs.remove(playerId);
                        // The broadcast at the start of this branch still listed this player
                        // because the entry is only removed here; this second broadcast sends the
                        // corrected list.
                        broadcastControllingPlayers(server);
                        // When dropMobInventory ran it had already spawned copies of these items
                        // at the mob, so clearing leaves only those copies in the world.
                        player.method_31548().method_5448(); // Clear mob's items

                        // Reset player to default state (dead mobs shouldn't keep HP)
                        player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0);
                        // Health is set to a full 20 rather than capped, because the value carried
                        // over from the dead mob no longer applies.
                        player.method_6033(20.0f);

                        player.method_7336(net.minecraft.class_1934.field_9219); // Adventure mode
                        player.method_18382(); // Stop all velocity

                        // Send death message
                        player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] Mob died! Look at another mob and press G."), false);

                        // enabled=true with mob -1 keeps the client in the mode's idle state so
                        // the player can choose another mob.
                        sendModeSync(player, true, -1);
                    }
                    // The mob is gone, so nothing below applies to this player this tick.
                    continue;
                }

                // Control the mob
                mob.method_5977(true); // No AI - we control it directly

                // Sync rotation
                float yaw = player.method_36454();
                // The yaw is read once and applied to all three setters so body, head and main
                // rotation agree; pitch goes only to method_36457.
                float pitch = player.method_36455();
                mob.method_36456(yaw);
                mob.method_5847(yaw); // Body yaw
                mob.method_5636(yaw); // Head yaw
                mob.method_36457(pitch);

                // Move mob to player position
                mob.method_5808(
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    player.method_36454(),
                    player.method_36455()
                );
                // method_5808 gets the player's position together with yaw and pitch, and
                // method_5814 sets the same position again, so the mob sits exactly at the
                // player's coordinates each tick.
                mob.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
                
                // Sync velocity and movement for stable hitbox
                net.minecraft.class_243 velocity = player.method_18798();
                // The player's velocity is copied as well, and field_6037 is set so the copied
                // value is sent to clients.
                mob.method_18799(velocity);
                mob.field_6037 = true; // Mark velocity as modified so it gets synced
                
                // Calculate horizontal speed for walking animation
                double horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
                ((eclipse.mixin.LivingEntityAccessor) mob).getLimbAnimator().method_48567((float) horizontalSpeed * 6.5f); // Adjust multiplier for animation speed
                
                // Extinguish the mob when the player is in water
                if (player.method_5799() && mob.method_5809()) {
                    // Only the player's water state is checked, because the mob has just been
                    // placed at the player's position.
                    mob.method_5646();
                }
                
                // Update player's bounding box to match mob's size during transformation
                float mobWidth = mob.method_17681();
                float mobHeight = mob.method_17682();
                // The box is centred on the player's x and z and rises from the player's y by the
                // mob's height. For example, a mob 0.6 wide and 1.95 tall with the player at 10,
                // 64, -5 gives a box from 9.7, 64, -5.3 to 10.3, 65.95, -4.7.
                double halfWidth = mobWidth / 2.0;
                net.minecraft.class_238 mobBox = new net.minecraft.class_238(
                    player.method_23317() - halfWidth,
                    player.method_23318(),
                    player.method_23321() - halfWidth,
                    player.method_23317() + halfWidth,
                    player.method_23318() + mobHeight,
                    player.method_23321() + halfWidth
                );
                // method_5857 replaces the player's box directly, and this runs on every tick
                // while the player is possessing.
                player.method_5857(mobBox);
                
                // Sync mob health to player
                float mobMaxHealth = mob.method_6063();
                // The limit is set before current health so the mob's value fits; for example, a
                // mob at 12 of 40 gives the player 40 max and 12 current, refreshed every tick
                // from the mob.
                player.method_5996(net.minecraft.class_5134.field_23716).method_6192(mobMaxHealth);
                player.method_6033(mob.method_6032()); // Sync current health
                
                // Wither boss bar sync
                if (mob instanceof net.minecraft.class_1528 wither) {
                    eclipse.mixin.WitherEntityAccessor witherAccessor = (eclipse.mixin.WitherEntityAccessor) wither;
                    // The boss bar gets health divided by max health through WitherEntityAccessor,
                    // for example 150 of 300 gives 0.5, and it is refreshed each tick.
                    witherAccessor.getBossBar().method_5408(mob.method_6032() / mob.method_6063());
                }

                // Set player food to full so they don't suffer from hunger
                player.method_7344().method_7580(20); // Full hunger
                // Food and saturation are topped up every tick, so both stay full for as long as
                // the possession lasts.
                player.method_7344().method_7581(20.0f); // Full saturation

                // Sync equipment from player to mob (for visual display)
                mob.method_5673(net.minecraft.class_1304.field_6173, player.method_6047().method_7972()); // Main hand
                // All six slots are rewritten every tick from the player, each through
                // method_7972, so whatever the player holds or wears shows on the mob within one
                // tick and an empty player slot empties the mob's slot too.
                mob.method_5673(net.minecraft.class_1304.field_6171, player.method_6079().method_7972()); // Off hand
                mob.method_5673(net.minecraft.class_1304.field_6169, player.method_6118(net.minecraft.class_1304.field_6169).method_7972()); // Head
                mob.method_5673(net.minecraft.class_1304.field_6174, player.method_6118(net.minecraft.class_1304.field_6174).method_7972()); // Chest
                mob.method_5673(net.minecraft.class_1304.field_6172, player.method_6118(net.minecraft.class_1304.field_6172).method_7972()); // Legs
                mob.method_5673(net.minecraft.class_1304.field_6166, player.method_6118(net.minecraft.class_1304.field_6166).method_7972()); // Feet

                // Sync active item state (for bows, shields, swords, etc.)
                eclipse.mixin.LivingEntityAccessor livingAccessor = (eclipse.mixin.LivingEntityAccessor) mob;
                // While the player uses an item, the stack in use, the remaining use time and two
                // living flags are copied to the mob through LivingEntityAccessor; flag 2 is true
                // only when the active hand is class_1268.field_5810.
                if (player.method_6115()) {
                    // Sync held item type to show correct animation (bow draw, sword block, etc.)
                    livingAccessor.setActiveItemStack(player.method_6030().method_7972());
                    // Sync item use time for charging bows
                    livingAccessor.setItemUseTimeLeft(player.method_6014());
                    // Set living flag for active hand
                    livingAccessor.invokeSetLivingFlag(1, true); // Active hand
                    // Set living flag for offhand
                    livingAccessor.invokeSetLivingFlag(2, player.method_6058() == net.minecraft.class_1268.field_5810);
                    // Set skeleton's attacking state for pose detection when using a bow
                    if (mob instanceof net.minecraft.class_1547 && player.method_6030().method_7909() instanceof net.minecraft.class_1753) {
                        // class_1547 mobs get the attacking flag only while the item in use is a
                        // class_1753; any other item in use leaves the flag as it was.
                        eclipse.mixin.MobEntityAccessor skeletonAccessor = (eclipse.mixin.MobEntityAccessor) mob;
                        skeletonAccessor.invokeSetAttacking(true);
                    }
                } else {
                    // With nothing in use, the active stack becomes class_1799.field_8037 and both
                    // flags go false, so a use that has ended does not stay visible on the mob.
                    livingAccessor.setActiveItemStack(net.minecraft.class_1799.field_8037);
                    livingAccessor.invokeSetLivingFlag(1, false); // Not active hand
                    livingAccessor.invokeSetLivingFlag(2, false); // Not offhand
                    // Clear skeleton's attacking state
                    if (mob instanceof net.minecraft.class_1547) {
                        eclipse.mixin.MobEntityAccessor skeletonAccessor = (eclipse.mixin.MobEntityAccessor) mob;
                        skeletonAccessor.invokeSetAttacking(false);
                    }
                }

                // Set attacking state when holding an axe
                if (mob instanceof net.minecraft.class_1632) {
                    // For class_1632 mobs the attacking flag follows the main-hand item every tick
                    // and is true only while that item is a class_1743.
                    boolean holdingAxe = player.method_6047().method_7909() instanceof net.minecraft.class_1743;
                    eclipse.mixin.MobEntityAccessor vindicatorAccessor = (eclipse.mixin.MobEntityAccessor) mob;
                    vindicatorAccessor.invokeSetAttacking(holdingAxe);
                }

                // Handle flight for flying mobs
                if (canMobFly(mob)) {
                    // Flyers get field_7478 every tick, but field_7479 is left as it stands so the
                    // player keeps control of it; non-flyers lose both, which also removes flight
                    // left over after switching from a flying mob.
                    player.method_31549().field_7478 = true;
                } else {
                    player.method_31549().field_7478 = false;
                    player.method_31549().field_7479 = false;
                }
                // The flags are pushed to the client every tick, whether or not they changed.
                player.method_7355(); // Sync abilities to client

                
                // Special: move upward while colliding horizontally in the air
                if (mob instanceof net.minecraft.class_1628) {
                    // For class_1628 mobs, a wall contact while off the ground sets vertical speed
                    // to 0.2 and keeps the horizontal parts: velocity 0.1, -0.3, 0 becomes 0.1,
                    // 0.2, 0.
                    if (player.field_5976 && !player.method_24828()) {
                        player.method_18800(
                            player.method_18798().field_1352,
                            0.2, // Moving upward
                            player.method_18798().field_1350
                        );
                        // field_6037 makes the changed player velocity reach the client.
                        player.field_6037 = true;
                    }
                }
                
                // Update Pillager crossbow sync
                if (mob instanceof net.minecraft.class_1604 pillager) {
                    // The flag is true only while the player is using a class_1764 item; the
                    // separate piglin check below uses the same rule.
                    pillager.method_7110(player.method_6115() && player.method_6030().method_7909() instanceof net.minecraft.class_1764);
                }
                
                // Update Piglin crossbow sync
                if (mob instanceof net.minecraft.class_4836 piglin) {
                    piglin.method_7110(player.method_6115() && player.method_6030().method_7909() instanceof net.minecraft.class_1764);
                }
                
                // Parrot flapping animation
                if (mob instanceof net.minecraft.class_1453 parrot) {
                    // Set movement velocity
                    parrot.method_18799(player.method_18798());
                    // The parrot's velocity is copied again here, on top of the general velocity
                    // copy above.
                    parrot.field_6037 = true;

                    // While the player is off the ground, the parrot gets invokeFlapWings and
                    // field_6017 set to 0.5; on the ground field_6017 goes back to 0.0, and both
                    // are redone every tick.
                    if (!player.method_24828()) {
                        // Trigger wing flapping
                        eclipse.mixin.ParrotEntityAccessor parrotAccessor = (eclipse.mixin.ParrotEntityAccessor) parrot;
                        parrotAccessor.invokeFlapWings();
                        parrot.field_6017 = 0.5;
                    } else {
                        parrot.field_6017 = 0.0;
                    }
                }
            }
        });


        // Handle C2S: Player wants to possess a mob
        ServerPlayNetworking.registerGlobalReceiver(MobControlPayloads.PossessMobPayload.ID, (payload, context) -> {
            // The payload's mob id and previous slot are read before the task is queued; every
            // check and change below runs in one server.execute task.
            int entityId = payload.mobId();
            int oldSelectedSlot = payload.selectedSlot();
            net.minecraft.class_3222 player = context.player();
            context.server().execute(() -> {
                // SECURITY: Check if player is in mob control mode
                if (!playersInMobControlMode.contains(player.method_5667())) return;
                
                // SECURITY: Prevent mob switching while in wand mode
                if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(player.method_5667(), false)) {
                    // Stick users are refused here, so a mob switch never has to deal with a body.
                    player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] Cannot switch mobs in wand mode! Press H to return to your body first."), false);
                    return;
                }
                
                // SECURITY: Check if mob is already controlled by another player
                if (isMobControlled(entityId)) {
                    // isMobControlled scans every player's entry, this player's own included, so
                    // asking for the mob already possessed is refused with the same message.
                    player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] This mob is already being controlled by another player!"), false);
                    return;
                }
                
                // An id that does not resolve in the player's world, or that resolves to something
                // other than a class_1308, ends the task silently.
                net.minecraft.class_1297 entity = player.method_51469().method_8469(entityId);
                if (entity instanceof net.minecraft.class_1308 mob) {
                    // Prevent possessing entities marked as non-possessable (like Possession Bodies)
                    if (mob instanceof eclipse.entity.BodyEntity) {
                        player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] Cannot possess a player's body!"), false);
                        return;
                    }
                    
                    // Prevent possessing this mob type
                    if (mob instanceof net.minecraft.class_1606) {
                        // class_1606 mobs are refused before any state changes.
                        player.method_7353(net.minecraft.class_2561.method_43470("§c[MobControl] Cannot control this mob!"), false);
                        return;
                    }
                    
                    // Save and restore inventories/equipment
                    Integer oldMobId = controlledMobs.get(player.method_5667());
                    // When switching, the previous mob gets the current inventory, held block and
                    // method_5977(false) before its id is overwritten.
                    if (oldMobId != null) {
                        net.minecraft.class_1297 oldEntity = player.method_51469().method_8469(oldMobId);
                        if (oldEntity instanceof net.minecraft.class_1308 oldMob) {
                            // Save inventory when switching mobs
                            saveInventoryToMob(player, oldMob);
                            
                            // Save enderman's held block BEFORE disabling AI
                            saveHeldBlockToEnderman(player, oldMob);
                            
                            oldMob.method_5977(false);
                            
                            // Save last selected slot for old mob
                            if (oldSelectedSlot >= 0) {
                                // A payload slot below zero is not stored, so the old mob keeps
                                // whatever slot it had before.
                                mobLastSelectedSlot.put(oldMob.method_5667(), oldSelectedSlot);
                            }
                        }
                    }
                    // put overwrites any previous id, so a player holds at most one entry; the
                    // broadcast then tells every client this player is possessing.
                    controlledMobs.put(player.method_5667(), mob.method_5628());
                    broadcastControllingPlayers(context.server());

                    // Switch player to survival mode while controlling
                    player.method_7336(net.minecraft.class_1934.field_9215);
                    
                    // Teleport player to mob position
                    net.minecraft.class_3218 serverWorld = player.method_51469();
                    // The player is moved onto the mob with the mob's rotation, so the next tick,
                    // which copies player position onto the mob, starts from where the mob already
                    // stands.
                    player.method_48105(serverWorld, mob.method_23317(), mob.method_23318(), mob.method_23321(), 
                                       Set.of(), mob.method_36454(), mob.method_36455(), false);
                    
                    // Enable flight for flying mobs
                    if (canMobFly(mob)) {
                        // Flyers start in flight with both flags on and zero velocity; non-flyers
                        // get nothing here, and the tick loop clears both flags on its next pass.
                        player.method_31549().field_7478 = true;
                        player.method_31549().field_7479 = true;
                        player.method_18800(0, 0, 0);
                        player.field_6037 = true;
                        player.method_7355();
                    }
                    
                    // Clear player's inventory and equip the selected mob's equipment
                    player.method_31548().method_5448(); // Clear all items
                    // The clear above matters because the fallback load fills only six fixed slots
                    // and would otherwise leave the previous mob's other items in place.
                    loadInventoryFromMob(player, mob);
                    
                    // Sync mob's health to player
                    float mobMaxHealth = mob.method_6063();
                    player.method_5996(net.minecraft.class_5134.field_23716).method_6192(mobMaxHealth);
                    // Max health is set first so the current value fits, matching the order the
                    // tick loop uses.
                    player.method_6033(mob.method_6032()); // Set current health
                    
                    // Keep player fully fed
                    player.method_7344().method_7580(20); // Full hunger
                    player.method_7344().method_7581(20.0f); // Full saturation

                    player.method_18382(); // Stop all movement

                    // The name comes from method_5477 on the mob.
                    player.method_7353(net.minecraft.class_2561.method_43470("§a[MobControl] Now controlling: " + mob.method_5477().getString()), false);
                    player.method_7353(net.minecraft.class_2561.method_43470("§7Press H to release."), false);

                    // Sync to client
                    sendModeSync(player, true, mob.method_5628());
                }
            });
        });

        // Handle C2S: Player wants to release the mob
        ServerPlayNetworking.registerGlobalReceiver(MobControlPayloads.ReleaseMobPayload.ID, (payload, context) -> {
            // The three body coordinates are used only in stick mode; the normal release ignores
            // them and uses the server's own player position.
            int selectedSlot = payload.selectedSlot();
            double bodyX = payload.bodyX();
            double bodyY = payload.bodyY();
            double bodyZ = payload.bodyZ();
            net.minecraft.class_3222 player = context.player();
            context.server().execute(() -> {
                // Stick releases go wholly to PossessionStickItem.handleRelease with the
                // client-sent coordinates, and none of the steps below run for them.
                if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(player.method_5667(), false)) {
                    // Using Possession Stick - handle differently
                    eclipse.item.PossessionStickItem.handleRelease(player, bodyX, bodyY, bodyZ);
                    return;
                }
                
                // Release at the player's position as tracked by the server
                double releaseX = player.method_23317();
                double releaseY = player.method_23318();
                double releaseZ = player.method_23321();
                
                // The entry is removed and clients are told at once; if the player was not
                // possessing, mobId is null and only the player reset below runs.
                Integer mobId = controlledMobs.remove(player.method_5667());
                broadcastControllingPlayers(context.server());

                if (mobId != null) {
                    net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
                    if (entity instanceof net.minecraft.class_1308 mob) {
                        // Save ALL mob state BEFORE disabling AI
                        saveInventoryToMob(player, mob);
                        
                        // Save enderman's held block BEFORE disabling AI
                        saveHeldBlockToEnderman(player, mob);
                        
                        // Save last selected slot
                        mobLastSelectedSlot.put(mob.method_5667(), selectedSlot);

                        // Set mob position with explicit coordinates
                        mob.method_5808(releaseX, releaseY, releaseZ, mob.method_36454(), mob.method_36455());
                        // The mob takes the captured position with its own rotation kept, then its
                        // velocity is zeroed and marked for sync.
                        mob.method_5814(releaseX, releaseY, releaseZ);

                        // Clear mob's velocity to stop it from drifting
                        mob.method_18800(0, 0, 0);
                        
                        // Mark velocity as modified so the reset is synced
                        mob.field_6037 = true;

                        // Clear pathfinding to prevent it from trying to move
                        if (mob.method_5942() != null) {
                            // Navigation is stopped only when method_5942 returns non-null.
                            mob.method_5942().method_6340(); // Stop navigation
                        }

                        // Re-enable AI LAST
                        mob.method_5977(false);
                    }
                }

                // Clear inventory
                player.method_31548().method_5448();
                

                // Reset player to default state (dead mobs shouldn't keep HP)
                player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0);
                // A full 20 health is given back regardless of the mob's health at release.
                player.method_6033(20.0f);
                
                // Reset to adventure mode (they can move around)
                player.method_7336(net.minecraft.class_1934.field_9219);
                // Teleporting to the captured point keeps the player standing where the mob was
                // left, then movement is zeroed.
                player.method_6082(releaseX, releaseY, releaseZ, false);
                player.method_18382();
                player.method_7353(net.minecraft.class_2561.method_43470("§e[MobControl] Released. Look at another mob and press G."), false);

                // enabled=true with mob -1 keeps the client in the idle state of the mode.
                sendModeSync(player, true, -1);
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(MobControlPayloads.AbilityPayload.ID, (payload, context) -> {
            net.minecraft.class_3222 player = context.player();
            context.server().execute(() -> {
                // getControlledMob returns null when the player is not possessing or the id no
                // longer resolves to a class_1308, so an ability payload then does nothing.
                net.minecraft.class_1308 mob = getControlledMob(player);
                if (mob == null) return;
                useSpecialAbility(player, mob);
            });
        });
        
        // Register save hook to persist mod state
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Players still connected leave after this, so the mobs they control get their items now
            for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
                net.minecraft.class_1308 mob = getControlledMob(player);
                // saveState does not write controlledMobs, so possessed mobs carry their items
                // over a restart only through these entries, keyed by the mob's UUID.
                if (mob != null) saveInventoryToMob(player, mob);
            }
            // Saving runs while the server is stopping, so anything changed after this point is
            // not written.
            saveState(server);
        });
        
        // Use SERVER_STARTED to load data immediately when server starts
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Clear all state for fresh load
            eclipse.item.PossessionStickItem.usedPossessionStick.clear();
            // These maps are static and outlive a server, so without clearing them a second world
            // started in the same JVM would inherit entries from the first.
            eclipse.item.PossessionStickItem.playerBodies.clear();
            eclipse.item.PossessionStickItem.bodyPositions.clear();
            playersInMobControlMode.clear();
            inventoryBackups.clear();
            originalGameModes.clear();
            controlledMobs.clear();
            mobInventories.clear();
            mobLastSelectedSlot.clear();
            
            // Load all state from disk
            loadState(server);
        });
    }
    
    // Save mod state to disk using NBT
    private static void saveState(net.minecraft.server.MinecraftServer server) {
        try {
            // The file is mobcontrol_state.dat in the directory returned by method_27050 for
            // class_5218.field_24188; loadState reads the same path.
            java.io.File saveDir = server.method_27050(net.minecraft.class_5218.field_24188).toFile();
            java.io.File stateFile = new java.io.File(saveDir, "mobcontrol_state.dat");
            net.minecraft.class_2487 root = new net.minecraft.class_2487();
            // Item stacks are encoded through class_1799.field_24671 with registry-aware ops from
            // method_57093 over class_2509.field_11560, which needs this registry manager.
            net.minecraft.class_5455.class_6890 registryManager = server.method_30611();

            
            // Save playersInMobControlMode
            net.minecraft.class_2499 playersList = new net.minecraft.class_2499();
            // Backups and game modes are written only for players still in the mode; a backup
            // belonging to a player who already left is not saved.
            for (UUID playerId : playersInMobControlMode) {
                net.minecraft.class_2487 playerNbt = new net.minecraft.class_2487();
                playerNbt.method_10582("uuid", playerId.toString());
                
                // Save inventory backup with proper codecs
                net.minecraft.class_2371<net.minecraft.class_1799> backup = inventoryBackups.get(playerId);
                if (backup != null) {
                    net.minecraft.class_2499 invList = new net.minecraft.class_2499();
                    for (int i = 0; i < backup.size(); i++) {
                        net.minecraft.class_1799 stack = backup.get(i);
                        // Only non-empty slots are stored, each with its index; items in slots 0
                        // and 36 give two entries with slot 0 and slot 36.
                        if (!stack.method_7960()) {
                            net.minecraft.class_2487 itemNbt = new net.minecraft.class_2487();
                            itemNbt.method_10569("slot", i);
                            com.mojang.serialization.DataResult<net.minecraft.class_2520> encoded = 
                                net.minecraft.class_1799.field_24671.encodeStart(
                                    registryManager.method_57093(net.minecraft.class_2509.field_11560), 
                                    stack
                                );
                            encoded.result().ifPresent(nbt -> itemNbt.method_10566("item", nbt));
                            // A stack the codec fails to encode leaves no item key, so the
                            // containsKey check skips that slot rather than writing an entry with
                            // no item.
                            if (itemNbt.method_10545("item")) {
                                invList.add(itemNbt);
                            }
                        }
                    }
                    // A player with a backup always gets an inventory list, even an empty one; a
                    // player without a backup gets none, which loadState treats as having no
                    // backup.
                    playerNbt.method_10566("inventory", invList);
                }
                
                // Save original game mode
                net.minecraft.class_1934 originalMode = originalGameModes.get(playerId);
                if (originalMode != null) {
                    // The mode is stored under its enum name so loadState can rebuild it with
                    // valueOf.
                    playerNbt.method_10582("gameMode", originalMode.name());
                }
                
                playersList.add(playerNbt);
            }
            root.method_10566("playersInMode", playersList);
            
            // Save mobLastSelectedSlot
            net.minecraft.class_2499 slotsList = new net.minecraft.class_2499();
            for (Map.Entry<UUID, Integer> entry : mobLastSelectedSlot.entrySet()) {
                net.minecraft.class_2487 slotNbt = new net.minecraft.class_2487();
                slotNbt.method_10582("mobUuid", entry.getKey().toString());
                // Each slot is stored under its mob UUID string, one compound per map entry.
                slotNbt.method_10569("slot", entry.getValue());
                slotsList.add(slotNbt);
            }
            root.method_10566("mobLastSelectedSlots", slotsList);
            
            // Save mobInventories (items kept by released mobs and bodies)
            net.minecraft.class_2499 mobInvList = new net.minecraft.class_2499();
            // Same per-slot layout as the backups but keyed by mob UUID; the item entry is added
            // inside ifPresent, so a failed encoding drops only that slot. A mob with no non-empty
            // items still gets an empty list.
            for (Map.Entry<UUID, net.minecraft.class_2371<net.minecraft.class_1799>> entry : mobInventories.entrySet()) {
                net.minecraft.class_2487 mobNbt = new net.minecraft.class_2487();
                mobNbt.method_10582("mobUuid", entry.getKey().toString());
                net.minecraft.class_2499 invList = new net.minecraft.class_2499();
                for (int i = 0; i < entry.getValue().size(); i++) {
                    net.minecraft.class_1799 stack = entry.getValue().get(i);
                    if (stack.method_7960()) continue;
                    net.minecraft.class_2487 itemNbt = new net.minecraft.class_2487();
                    itemNbt.method_10569("slot", i);
                    net.minecraft.class_1799.field_24671.encodeStart(registryManager.method_57093(net.minecraft.class_2509.field_11560), stack)
                        .result().ifPresent(nbt -> { itemNbt.method_10566("item", nbt); invList.add(itemNbt); });
                }
                mobNbt.method_10566("inventory", invList);
                mobInvList.add(mobNbt);
            }
            root.method_10566("mobInventories", mobInvList);
            
            // Write to disk
            try (java.io.OutputStream os = new java.io.FileOutputStream(stateFile)) {
                // method_10634 writes the root compound to the stream, and try-with-resources
                // closes the file even when writing throws.
                net.minecraft.class_2507.method_10634(root, os);
            }
            System.out.println("[MobControl] State saved with " + inventoryBackups.size() + " inventory backups.");
        } catch (Exception e) {
            // Any failure is printed and swallowed, so server shutdown carries on without saved
            // state.
            System.err.println("[MobControl] Failed to save state: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    // Load mod state from disk using NBT
    private static void loadState(net.minecraft.server.MinecraftServer server) {
        try {
            java.io.File saveDir = server.method_27050(net.minecraft.class_5218.field_24188).toFile();
            java.io.File stateFile = new java.io.File(saveDir, "mobcontrol_state.dat");
            // With no file, every map stays as the SERVER_STARTED handler left it.
            if (!stateFile.exists()) return;
            
            net.minecraft.class_2487 root;
            try (java.io.InputStream is = new java.io.FileInputStream(stateFile)) {
                // The file is read with method_10629, passing the limit object from
                // class_2505.method_53898.
                root = net.minecraft.class_2507.method_10629(is, net.minecraft.class_2505.method_53898());
            }
            
            net.minecraft.class_5455.class_6890 registryManager = server.method_30611();

            
            // Load playersInMobControlMode
            playersInMobControlMode.clear();
            // These are cleared again here, so loadState gives the same result even when called
            // without the SERVER_STARTED clear.
            inventoryBackups.clear();
            originalGameModes.clear();
            
            // A missing key yields an empty list through orElse, so a file without this section
            // loads nothing for it.
            net.minecraft.class_2499 playersList = root.method_10554("playersInMode")
                .orElse(new net.minecraft.class_2499());
            for (int i = 0; i < playersList.size(); i++) {
                playersList.method_10602(i).ifPresent(playerNbt -> {
                    playerNbt.method_10558("uuid").ifPresent(uuidStr -> {
                        // UUID.fromString throws on a malformed string; the exception reaches the
                        // outer catch and ends the load, leaving the maps filled only up to that
                        // point.
                        UUID playerId = UUID.fromString(uuidStr);
                        playersInMobControlMode.add(playerId);
                        
                        // Load inventory backup with proper codecs
                        playerNbt.method_10554("inventory").ifPresent(invList -> {
                            // Backups are rebuilt at a fixed 41 slots filled with
                            // class_1799.field_8037, so a stored slot of 41 or more is dropped by
                            // the bounds check below.
                            net.minecraft.class_2371<net.minecraft.class_1799> backup = 
                                net.minecraft.class_2371.method_10213(41, net.minecraft.class_1799.field_8037);
                            for (int j = 0; j < invList.size(); j++) {
                                invList.method_10602(j).ifPresent(itemNbt -> {
                                    // A missing slot key falls back to 0.
                                    int slot = itemNbt.method_10550("slot").orElse(0);
                                    if (itemNbt.method_10545("item")) {
                                        net.minecraft.class_2520 itemElement = itemNbt.method_10580("item");
                                        com.mojang.serialization.DataResult<net.minecraft.class_1799> decoded = 
                                            net.minecraft.class_1799.field_24671.parse(
                                                registryManager.method_57093(net.minecraft.class_2509.field_11560), 
                                                itemElement
                                            );
                                        decoded.result().ifPresent(stack -> {
                                            if (slot >= 0 && slot < backup.size()) {
                                                // Only a decoded stack with an in-range slot is
                                                // placed; other slots stay as class_1799.field_8037.
                                                backup.set(slot, stack);
                                            }
                                        });
                                    }
                                });
                            }
                            // The backup is stored even when every entry was skipped, leaving an
                            // all-empty backup.
                            inventoryBackups.put(playerId, backup);
                        });
                        
                        // Load original game mode
                        playerNbt.method_10558("gameMode").ifPresent(modeName -> {
                            try {
                                // valueOf matches the name written by saveState; an unknown name
                                // throws IllegalArgumentException and falls back to field_9215.
                                net.minecraft.class_1934 mode = net.minecraft.class_1934.valueOf(modeName);
                                originalGameModes.put(playerId, mode);
                            } catch (IllegalArgumentException e) {
                                // Invalid mode name, default to survival
                                originalGameModes.put(playerId, net.minecraft.class_1934.field_9215);
                            }
                        });
                    });
                });
            }
            
            // Clear the other state maps before reading them back
            mobInventories.clear();
            mobLastSelectedSlot.clear();
            
            net.minecraft.class_2499 mobInvList = root.method_10554("mobInventories").orElse(new net.minecraft.class_2499());
            for (int i = 0; i < mobInvList.size(); i++) {
                mobInvList.method_10602(i).ifPresent(mobNbt -> mobNbt.method_10558("mobUuid").ifPresent(mobUuidStr -> {
                    net.minecraft.class_2371<net.minecraft.class_1799> mobInv =
                        net.minecraft.class_2371.method_10213(41, net.minecraft.class_1799.field_8037);
                    net.minecraft.class_2499 invList = mobNbt.method_10554("inventory").orElse(new net.minecraft.class_2499());
                    for (int j = 0; j < invList.size(); j++) {
                        invList.method_10602(j).ifPresent(itemNbt -> {
                            int slot = itemNbt.method_10550("slot").orElse(0);
                            // Entries with no item, a negative slot or a slot past 40 are skipped,
                            // and a mob with a stored but empty list still gets an all-empty
                            // entry.
                            if (!itemNbt.method_10545("item") || slot < 0 || slot >= mobInv.size()) return;
                            net.minecraft.class_1799.field_24671.parse(registryManager.method_57093(net.minecraft.class_2509.field_11560),
                                itemNbt.method_10580("item")).result().ifPresent(stack -> mobInv.set(slot, stack));
                        });
                    }
                    mobInventories.put(UUID.fromString(mobUuidStr), mobInv);
                }));
            }
            
            // Slots are read back per mob UUID, with 0 for a missing slot value.
            if (root.method_10545("mobLastSelectedSlots")) {
                net.minecraft.class_2499 slotsList = root.method_10554("mobLastSelectedSlots")
                    .orElse(new net.minecraft.class_2499());
                for (int i = 0; i < slotsList.size(); i++) {
                    slotsList.method_10602(i).ifPresent(slotNbt -> {
                        slotNbt.method_10558("mobUuid").ifPresent(mobUuidStr -> {
                            UUID mobUuid = UUID.fromString(mobUuidStr);
                            int slot = slotNbt.method_10550("slot").orElse(0);
                            mobLastSelectedSlot.put(mobUuid, slot);
                        });
                    });
                }
            }
            
            // Clear controlledMobs
            controlledMobs.clear();
            
            // The counts printed are the sizes of the maps after loading.
            System.out.println("[MobControl] State loaded. " + playersInMobControlMode.size() + " players in mob control mode, " + inventoryBackups.size() + " inventory backups.");
        } catch (Exception e) {
            // A read or parse failure is printed and swallowed, so the server keeps running with
            // whatever state was loaded before the failure.
            System.err.println("[MobControl] Failed to load state: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Picks the ability by the mob's class in a fixed if-else order and runs at most one per call.
     * Each branch with a cooldown reads the stored time, refuses when the gap is below its limit,
     * and stores the new time before acting. One projectile map is shared across several branches:
     * a blaze shot at 1000 ms and a press at 1050 ms gives 50 < 100 and is refused, while a press
     * at 1100 passes, even after switching to another projectile mob.
     */
    private static void useSpecialAbility(net.minecraft.class_3222 player, net.minecraft.class_1308 mob) {
        long currentTime = System.currentTimeMillis();

        // Enderman - Teleport
        if (mob instanceof net.minecraft.class_1560) {
            // Cooldown: 200ms
            Long lastUse = teleportCooldowns.get(player.method_5667());
            // The time is stored before the ray cast, so a press that hits no block still starts
            // the 200 ms wait.
            if (lastUse != null && currentTime - lastUse < 200) {
                return; // Still on cooldown
            }
            teleportCooldowns.put(player.method_5667(), currentTime);

            // method_5745 casts 32 along the player's look; only a result of type
            // class_239.class_240.field_1332 leads to a teleport.
            net.minecraft.class_239 hitResult = player.method_5745(32, 0, false);
            if (hitResult.method_17783() == net.minecraft.class_239.class_240.field_1332) {
                net.minecraft.class_3965 blockHit = (net.minecraft.class_3965) hitResult;
                net.minecraft.class_2338 blockPos = blockHit.method_17777();
                net.minecraft.class_2350 direction = blockHit.method_17780();
                // The target is the hit block's x and z centre pushed one step along the hit
                // face's offsets, with y not centred: block 10, 64, -3 with face offsets 0, 1, 0
                // gives 10.5, 65, -2.5.
                double x = blockPos.method_10263() + 0.5 + direction.method_10148();
                double y = blockPos.method_10264() + direction.method_10164();
                double z = blockPos.method_10260() + 0.5 + direction.method_10165();
                // The sound uses coordinates read after the teleport, so it plays at the
                // destination.
                player.method_6082(x, y, z, false);
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    net.minecraft.class_3417.field_14879, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
            }
        }
        // Wither - Wither Skull
        else if (mob instanceof net.minecraft.class_1528) {
            // Cooldown: 100ms
            Long lastUse = projectileCooldowns.get(player.method_5667());
            if (lastUse != null && currentTime - lastUse < 100) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            // The skull gets the mob's world, the mob itself and its look vector, then starts at
            // the mob's x, its method_23320 height and z.
            net.minecraft.class_243 look = mob.method_5828(1.0f);
            net.minecraft.class_1687 skull = new net.minecraft.class_1687(mob.method_73183(), mob, look);
            skull.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
            player.method_51469().method_8649(skull);
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_14588, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
        }
        // Blaze - Small Fireball
        else if (mob instanceof net.minecraft.class_1545) {
            // Cooldown: 100ms
            Long lastUse = projectileCooldowns.get(player.method_5667());
            if (lastUse != null && currentTime - lastUse < 100) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            net.minecraft.class_243 look = mob.method_5828(1.0f);
            net.minecraft.class_1677 fireball = new net.minecraft.class_1677(mob.method_73183(), mob, look);
            // Like the skull, the fireball starts at the mob's method_23320 height, not its feet.
            fireball.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
            player.method_51469().method_8649(fireball);
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_14970, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
        }
        // Ghast - Fireball (delayed shot)
        else if (mob instanceof net.minecraft.class_1571) {
            // Cooldown: 1.1 seconds
            Long lastUse = projectileCooldowns.get(player.method_5667());
            // The 1100 ms cooldown is longer than the 1000 ms delay below, so a new shot cannot
            // begin before the last one has fired and cleared the shooting flag.
            if (lastUse != null && currentTime - lastUse < 1100) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            // Play charge sound
            player.method_51469().method_43129(null, mob, net.minecraft.class_3417.field_15130,
                net.minecraft.class_3419.field_15251, 1.0f, 1.0f);

            // Set shooting flag
            eclipse.mixin.GhastEntityAccessor ghastAccessor = (eclipse.mixin.GhastEntityAccessor) mob;
            // The flag is set now and cleared only inside the delayed task, so it stays on for the
            // whole delay.
            ghastAccessor.invokeSetShooting(true);

            // Shoot fireball after 1 second
            new Thread(() -> {
                // The worker thread only sleeps; the spawn is handed back to the world's server
                // with execute, so the fireball is created in a server task.
                try {
                    Thread.sleep(1000); // 1 second delay
                    player.method_51469().method_8503().execute(() -> {
                        // The look is read after the delay, so the fireball follows where the mob
                        // faces when it fires, not when the key was pressed.
                        net.minecraft.class_243 look = mob.method_5828(1.0f);

                        net.minecraft.class_1674 fireball = new net.minecraft.class_1674(mob.method_73183(), mob, look, 1);

                        fireball.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
                        player.method_51469().method_8649(fireball);
                        player.method_51469().method_43129(null, mob, net.minecraft.class_3417.field_15231,
                            net.minecraft.class_3419.field_15251, 1.0f, 1.0f);

                        // Clear shooting flag
                        ghastAccessor.invokeSetShooting(false);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Snow Golem - Snowball
        else if (mob instanceof net.minecraft.class_1473) {
            // Cooldown: 100ms
            Long lastUse = projectileCooldowns.get(player.method_5667());
            if (lastUse != null && currentTime - lastUse < 100) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            net.minecraft.class_243 look = mob.method_5828(1.0f);
            // The snowball is built from class_1299.field_6068 in the player's world, gets the mob
            // through method_7432, starts at method_23320 height and is launched along the look
            // with 1.6f and 1.0f as the last two arguments.
            net.minecraft.class_1680 snowball = new net.minecraft.class_1680(net.minecraft.class_1299.field_6068, player.method_51469());
            snowball.method_7432(mob);
            snowball.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
            snowball.method_7485(look.field_1352, look.field_1351, look.field_1350, 1.6f, 1.0f);
            player.method_51469().method_8649(snowball);
            // Pitch is 0.4 / (r × 0.4 + 0.8) for r from method_43057; r = 0.5 gives 0.4 / 1.0 =
            // 0.4.
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_14873, net.minecraft.class_3419.field_15254, 0.5f, 0.4f / (player.method_59922().method_43057() * 0.4f + 0.8f));
        }
        // Creeper - Explode
        else if (mob instanceof net.minecraft.class_1548 creeper) {
            // There is no cooldown here; each press calls method_7004 on the creeper directly.
            creeper.method_7004();
        }
        // Witch - Throw Potion
        else if (mob instanceof net.minecraft.class_1640) {
            // Cooldown: 1 second
            Long lastUse = witchPotionCooldowns.get(player.method_5667());
            // This branch has its own map, so a witch's 1000 ms wait does not share time with the
            // projectile branches.
            if (lastUse != null && currentTime - lastUse < 1000) {
                return; // Still on cooldown
            }
            witchPotionCooldowns.put(player.method_5667(), currentTime);

            // The potion is created from class_1299.field_56254 with class_3730.field_16461, cast
            // to class_1686, and given the mob through method_7432.
            net.minecraft.class_1686 potion = (net.minecraft.class_1686) net.minecraft.class_1299.field_56254.method_5883(player.method_51469(), net.minecraft.class_3730.field_16461);
            potion.method_7432(mob);

            // Random potion effect (25% each)
            int random = player.method_59922().method_43048(4); // 0-3 range
            net.minecraft.class_6880<net.minecraft.class_1842> potionType;
            // method_43048(4) yields 0 to 3: 0, 1 and 2 pick the first three potions and 3 falls
            // to the default case, one in four each.
            switch (random) {
                case 0:
                    potionType = net.minecraft.class_1847.field_9004;
                    break;
                case 1:
                    potionType = net.minecraft.class_1847.field_8996;
                    break;
                case 2:
                    potionType = net.minecraft.class_1847.field_8982;
                    break;
                default:
                    potionType = net.minecraft.class_1847.field_8975;
                    break;
            }

            // Create splash potion with selected effect
            net.minecraft.class_1799 potionStack = new net.minecraft.class_1799(net.minecraft.class_1802.field_8436);
            // A fresh class_1802.field_8436 stack gets the chosen potion as a class_1844 component
            // under class_9334.field_49651 and is handed to the projectile.
            potionStack.method_57379(net.minecraft.class_9334.field_49651, new net.minecraft.class_1844(potionType));
            potion.method_16940(potionStack);

            net.minecraft.class_243 look = mob.method_5828(1.0f);
            potion.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
            // 0.2 is added to the look's vertical part before the throw at 0.75f: a flat look of
            // 1, 0, 0 becomes 1, 0.2, 0.
            potion.method_7485(look.field_1352, look.field_1351 + 0.2, look.field_1350, 0.75f, 0.0f);
            player.method_51469().method_8649(potion);
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_15067, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
        }
        // Evoker - Fangs
        else if (mob instanceof net.minecraft.class_1564) {
            // Cooldown: 500ms
            Long lastUse = projectileCooldowns.get(player.method_5667());
            if (lastUse != null && currentTime - lastUse < 500) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            // Summon a line of fangs in front of mob
            net.minecraft.class_243 look = mob.method_5828(1.0f);
            // Five fangs are placed at 1.5, 3, 4.5, 6 and 7.5 times the look's x and z from the
            // mob, each at the height method_8624 reports for that column, with yaw atan2(z, x) of
            // the look and i × 2, so 2 to 10, as the sixth constructor argument. The look is not
            // flattened, so looking up or down shortens the spacing.
            for (int i = 1; i <= 5; i++) {
                double x = mob.method_23317() + look.field_1352 * i * 1.5;
                double z = mob.method_23321() + look.field_1350 * i * 1.5;
                int y = player.method_51469().method_8624(net.minecraft.class_2902.class_2903.field_13203, net.minecraft.class_3532.method_15357(x), net.minecraft.class_3532.method_15357(z));
                net.minecraft.class_1669 fangs = new net.minecraft.class_1669(player.method_51469(), x, y, z, (float) Math.atan2(look.field_1350, look.field_1352), i * 2, mob);
                player.method_51469().method_8649(fangs);
            }

            // Also summon a vex
            net.minecraft.class_1634 vex = new net.minecraft.class_1634(net.minecraft.class_1299.field_6059, player.method_51469());
            // One vex per use, placed one block above the mob's y, linked to the mob with
            // method_7178 and given 600 through method_7181.
            vex.method_23327(mob.method_23317(), mob.method_23318() + 1, mob.method_23321());
            vex.method_7178(mob);
            vex.method_7181(600); // 30 seconds
            player.method_51469().method_8649(vex);
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_14858, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
        }
        // Warden - Sonic Boom
        else if (mob.method_5864() == net.minecraft.class_1299.field_38095) {
            // Cooldown: 3 seconds
            Long lastUse = projectileCooldowns.get(player.method_5667());
            // The 3000 ms cooldown is longer than the 1700 ms delay, so only one boom can be
            // pending per player at a time.
            if (lastUse != null && currentTime - lastUse < 3000) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            // Play sonic charge sound
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_38831, net.minecraft.class_3419.field_15251, 3.0f, 1.0f);

            // Trigger sonic boom animation for Warden
            mob.method_73183().method_8421(mob, (byte) 62);

            // Fire sonic boom after 1.7 seconds
            new Thread(() -> {
                try {
                    Thread.sleep(1700);
                    // The task checks method_5805 on the mob again after the delay; a mob that
                    // fails it fires nothing.
                    player.method_51469().method_8503().execute(() -> {
                        // Make sure mob still exists
                        if (!mob.method_5805()) return;
                        player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                            net.minecraft.class_3417.field_38830, net.minecraft.class_3419.field_15251, 3.0f, 1.0f);

                        // Calculate direction to where the player is looking
                        net.minecraft.class_239 hitResult = player.method_5745(15, 0, false);
                        // The target is the hit position of a 15-block cast from the player;
                        // direction is target minus start, normalised, and distance is the
                        // straight-line gap between them.
                        net.minecraft.class_243 targetPos = hitResult.method_17784();
                        net.minecraft.class_243 startPos = new net.minecraft.class_243(mob.method_23317(), mob.method_23320(), mob.method_23321());
                        net.minecraft.class_243 direction = targetPos.method_1020(startPos).method_1029();
                        double distance = startPos.method_1022(targetPos);

                        // Create sonic boom particle trail
                        net.minecraft.class_3218 serverWorld = player.method_51469();
                        // One particle every 0.5 from start up to but not reaching the distance:
                        // 6.2 gives 13 particles at 0, 0.5 and so on up to 6.0.
                        for (double d = 0; d < distance; d += 0.5) {
                            double x = startPos.field_1352 + direction.field_1352 * d;
                            double y = startPos.field_1351 + direction.field_1351 * d;
                            double z = startPos.field_1350 + direction.field_1350 * d;
                            serverWorld.method_65096(net.minecraft.class_2398.field_38908, x, y, z, 1, 0, 0, 0, 0);
                        }

                        // Damage entities in path (10 damage)
                        net.minecraft.class_238 damageBox = new net.minecraft.class_238(startPos.field_1352, startPos.field_1351, startPos.field_1350, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350).method_1014(1.0);
                        // The damage area is the box spanned by start and target, grown by 1.0 on
                        // every side, rather than a thin line: start 0, 65, 0 and target 10, 65,
                        // 10 cover x and z from -1 to 11. method_8335 leaves the mob itself out.
                        for (net.minecraft.class_1297 entity : serverWorld.method_8335(mob, damageBox)) {
                            // The player is skipped explicitly, and every other class_1309 in the
                            // box takes 10 from a source built by method_48821 with the mob.
                            if (entity instanceof net.minecraft.class_1309 target && entity != player) {
                                target.method_64397(serverWorld, serverWorld.method_48963().method_48821(mob), 10f);

                                // Apply knockback
                                double dx = target.method_23317() - mob.method_23317();
                                double dz = target.method_23321() - mob.method_23321();
                                double dist = Math.sqrt(dx * dx + dz * dz);
                                // Knockback points away from the mob horizontally, scaled to 2.5
                                // with 0.5 upward: a target 3 east and 4 south gives 1.5, 0.5,
                                // 2.0. A target straight above has dist 0 and gets no push.
                                if (dist > 0) {
                                    target.method_18800(dx / dist * 2.5, 0.5, dz / dist * 2.5);
                                    target.field_6037 = true;
                                }
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
        // Breeze - Wind Charge
        else if (mob instanceof net.minecraft.class_8949 breeze) {
            // Cooldown: 250ms
            Long lastUse = projectileCooldowns.get(player.method_5667());
            // The wind charge uses the shared projectile map with a 250 ms limit.
            if (lastUse != null && currentTime - lastUse < 250) {
                return; // Still on cooldown
            }
            projectileCooldowns.put(player.method_5667(), currentTime);

            // The charge gets the breeze and its world, starts at method_23320 height and is
            // launched along the look with 1.5f and 0.0f.
            net.minecraft.class_9238 windCharge = new net.minecraft.class_9238(breeze, mob.method_73183());
            windCharge.method_23327(mob.method_23317(), mob.method_23320(), mob.method_23321());
            net.minecraft.class_243 look = mob.method_5828(1.0f);
            windCharge.method_7485(look.field_1352, look.field_1351, look.field_1350, 1.5f, 0.0f);
            player.method_51469().method_8649(windCharge);
            player.method_51469().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                net.minecraft.class_3417.field_47195, net.minecraft.class_3419.field_15251, 1.0f, 1.0f);
        }
        // Other mobs - tell the player there is no ability
        else {
            // Mobs matching none of the branches above only get this message and no cooldown
            // entry.
            player.method_7353(net.minecraft.class_2561.method_43470("§7[MobControl] This mob has no special ability."), false);
        }
    }

    /**
     * Single handler for /mobcontrol and /mc: membership in playersInMobControlMode decides
     * whether this call enters or leaves the mode.
     */
    private static void toggleMobControlMode(net.minecraft.class_3222 player) {
        UUID playerId = player.method_5667();
        if (playersInMobControlMode.contains(playerId)) {
            // Exiting mob control mode - restore inventory and release mob
            Integer mobId = controlledMobs.remove(playerId);
            // Both entries are removed before anything else, so the broadcast and any later tick
            // already see the player outside the mode.
            playersInMobControlMode.remove(playerId);
            
            // Remember last position before leaving mob control mode
            double mobX = player.method_23317();
            // The return point starts as the player's own position and is replaced by the mob's
            // position when a mob was possessed and still resolves; since the tick loop moves the
            // mob onto the player, the two normally match.
            double mobY = player.method_23318();
            double mobZ = player.method_23321();
            
            // Get position from mob if controlling one
            if (mobId != null) {
                net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
                if (entity instanceof net.minecraft.class_1308 mob) {
                    mobX = mob.method_23317();
                    mobY = mob.method_23318();
                    mobZ = mob.method_23321();
                    // Save inventory before releasing
                    saveInventoryToMob(player, mob);
                    // Save enderman's held block BEFORE disabling AI
                    saveHeldBlockToEnderman(player, mob);
                    // As in the other release paths, the inventory and held block are stored
                    // before method_5977(false).
                    mob.method_5977(false); // Re-enable AI
                }
            }
            
            // The broadcast runs only when method_8503 on the world returns a server.
            if (player.method_51469().method_8503() != null) {
                broadcastControllingPlayers(player.method_51469().method_8503());
            }
            
            // Check if player was using Possession Stick
            if (eclipse.item.PossessionStickItem.usedPossessionStick.getOrDefault(playerId, false)) {
                // Exit wand mode - despawn body and restore player's inventory
                eclipse.entity.BodyEntity body = eclipse.item.PossessionStickItem.playerBodies.remove(playerId);
                // Stick exit: the body's items come back from mobInventories and the body is
                // removed if it still passes method_5805.
                if (body != null) {
                    // Restore inventory to player from stored mobInventories
                    net.minecraft.class_2371<net.minecraft.class_1799> bodyInv = mobInventories.remove(body.method_5667());
                    if (bodyInv != null) {
                        player.method_31548().method_5448();
                        for (int i = 0; i < bodyInv.size() && i < player.method_31548().method_5439(); i++) {
                            player.method_31548().method_5447(i, bodyInv.get(i));
                        }
                    }
                    if (body.method_5805()) {
                        body.method_31472(); // Despawn the body
                    }
                }
                eclipse.item.PossessionStickItem.usedPossessionStick.remove(playerId);
                eclipse.item.PossessionStickItem.bodyPositions.remove(playerId);
                // The backup is discarded unused here, because the body's stored items are what
                // the player gets back.
                inventoryBackups.remove(playerId);
            } else {
                // Normal mob control mode - restore inventory
                player.method_31548().method_5448(); // Clear all items
                
                // Restore inventory from backup
                net.minecraft.class_2371<net.minecraft.class_1799> backup = inventoryBackups.remove(playerId);
                // Normal exit: the cleared inventory is refilled from the backup taken on entry,
                // index by index up to the shorter length; with no backup it stays empty.
                if (backup != null) {
                    for (int i = 0; i < backup.size() && i < player.method_31548().method_5439(); i++) {
                        player.method_31548().method_5447(i, backup.get(i));
                    }
                }
            }
            
            // Reset player state
            player.method_5996(net.minecraft.class_5134.field_23716).method_6192(20.0); // Reset to 20 HP
            // Max health is reset before healing, so the heal reaches exactly 20.
            player.method_6033(20.0f); // Heal to full
            
            // Restore original game mode
            net.minecraft.class_1934 originalMode = originalGameModes.remove(playerId);
            // The stored original mode comes back; without one the player is set to field_9215.
            if (originalMode != null) {
                player.method_7336(originalMode);
            } else {
                // Fallback: if no record found, assume survival
                player.method_7336(net.minecraft.class_1934.field_9215);
            }
            // Survival back to survival is no mode change, so flight granted for a flying mob is revoked here
            if (!player.method_68878() && !player.method_7325()) {
                // Both flags are cleared and pushed only when neither method_68878 nor method_7325
                // is true for the player.
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                player.method_7355();
            }
            
            // Teleport to last position
            player.method_6082(mobX, mobY, mobZ, false);
            // The teleport comes after the mode change, then velocity is zeroed, so the player
            // ends still at the remembered spot.
            player.method_18382();
            player.method_7353(net.minecraft.class_2561.method_43470("§e[MobControl] Exited mob control mode."), false);

            // enabled=false tells the client the player is out of the mode.
            sendModeSync(player, false, -1);
        } else {
            // Entering mob control mode - save player's inventory
            playersInMobControlMode.add(playerId);
            
            // Save original game mode before switching to adventure
            originalGameModes.put(playerId, player.field_13974.method_14257());
            
            // The backup has one entry per inventory slot, each taken through method_7972 before
            // the clear below.
            net.minecraft.class_2371<net.minecraft.class_1799> backup = 
                net.minecraft.class_2371.method_10213(player.method_31548().method_5439(), net.minecraft.class_1799.field_8037);
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                backup.set(i, player.method_31548().method_5438(i).method_7972());
            }
            // An existing backup for this player is replaced, although none remains after a normal
            // exit.
            inventoryBackups.put(playerId, backup);
            
            // In mob control mode - clear items and switch to adventure mode
            player.method_31548().method_5448(); // Clear all items
            // field_9219 is the mode the tick check expects for a member who is not possessing, so
            // the check does not push the player straight back out.
            player.method_7336(net.minecraft.class_1934.field_9219); // Adventure mode

            player.method_7353(net.minecraft.class_2561.method_43470("§a[MobControl] Entered mob control mode!"), false);
            player.method_7353(net.minecraft.class_2561.method_43470("§7Look at a mob and press G to possess."), false);

            // enabled=true with mob -1 puts the client in the mode's idle state.
            sendModeSync(player, true, -1);
        }
    }

    /**
     * Sends the mode flag, the mob id and the slot the client should select.
     */
    private static void sendModeSync(net.minecraft.class_3222 player, boolean enabled, int mobId) {
        // Get the selected slot for this mob if switching to mob control mode
        int selectedSlot = 0;
        // The slot is looked up by the mob's UUID only when mobId is above zero and resolves to a
        // class_1308; otherwise it stays 0, so every -1 sync sends slot 0.
        if (mobId > 0) {
            net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
            if (entity instanceof net.minecraft.class_1308 mob) {
                selectedSlot = mobLastSelectedSlot.getOrDefault(mob.method_5667(), 0);
            }
        }
        ServerPlayNetworking.send(player, new MobControlPayloads.SyncModePayload(enabled, mobId, selectedSlot));
    }

    // Broadcast the players in mob control mode to all clients
    public static void broadcastControllingPlayers(net.minecraft.server.MinecraftServer server) {
        // The key set is copied once and the same list goes to every online player, so all clients
        // get one snapshot, empty when nobody is possessing.
        List<UUID> controllingPlayers = new ArrayList<>(controlledMobs.keySet());
        for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, new MobControlPayloads.SyncControllingPlayersPayload(controllingPlayers));
        }
    }

    public static boolean isMobControlled(int mobId) {
        // A linear scan of all values, comparing the int against Integer entries with equals; it
        // is true for any player, the caller included.
        return controlledMobs.containsValue(mobId);
    }

    /**
     * Resolves the stored id in the player's current world and returns null for no entry, no
     * entity, or an entity that is not a class_1308.
     */
    public static net.minecraft.class_1308 getControlledMob(net.minecraft.class_3222 player) {
        Integer mobId = controlledMobs.get(player.method_5667());
        if (mobId != null) {
            net.minecraft.class_1297 entity = player.method_51469().method_8469(mobId);
            if (entity instanceof net.minecraft.class_1308 mob) {
                return mob;
            }
        }
        return null;
    }

    public static boolean isControlling(net.minecraft.class_3222 player) {
        // True for any player with an entry, even when the id no longer resolves to a living mob.
        return controlledMobs.containsKey(player.method_5667());
    }

    private static boolean canMobFly(net.minecraft.class_1308 mob) {
        // Flight is decided by instanceof checks or by exact type for two entity types; any mob
        // matching none of them is treated as a walker, both when possessing and on each tick.
        return mob instanceof net.minecraft.class_1432
            || mob instanceof net.minecraft.class_1571 // Ghast
            || mob instanceof net.minecraft.class_1420
            || mob instanceof net.minecraft.class_4466
            || mob instanceof net.minecraft.class_1634 // Vex
            || mob instanceof net.minecraft.class_1545 // Blaze
            || mob instanceof net.minecraft.class_1453 // Parrot
            || mob instanceof net.minecraft.class_1528 // Wither
            || mob.method_5864() == net.minecraft.class_1299.field_38384
            || mob.method_5864() == net.minecraft.class_1299.field_59668;
    }

    /**
     * Snapshots the whole player inventory into mobInventories under the mob's UUID, replacing any
     * older snapshot, and copies six equipment stacks onto the mob.
     */
    private static void saveInventoryToMob(net.minecraft.class_3222 player, net.minecraft.class_1308 mob) {
        // Save full player inventory to mob
        net.minecraft.class_2371<net.minecraft.class_1799> mobInv = 
            net.minecraft.class_2371.method_10213(player.method_31548().method_5439(), net.minecraft.class_1799.field_8037);
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            // Each slot goes in through method_7972, the same per-stack call the backup uses.
            mobInv.set(i, player.method_31548().method_5438(i).method_7972());
        }
        mobInventories.put(mob.method_5667(), mobInv);
        
        // Also copy equipment
        mob.method_5673(net.minecraft.class_1304.field_6173, player.method_6047().method_7972());
        // Equipment is mirrored here too, so a mob released between ticks still shows the player's
        // last items.
        mob.method_5673(net.minecraft.class_1304.field_6171, player.method_6079().method_7972());
        mob.method_5673(net.minecraft.class_1304.field_6169, player.method_6118(net.minecraft.class_1304.field_6169).method_7972());
        mob.method_5673(net.minecraft.class_1304.field_6174, player.method_6118(net.minecraft.class_1304.field_6174).method_7972());
        mob.method_5673(net.minecraft.class_1304.field_6172, player.method_6118(net.minecraft.class_1304.field_6172).method_7972());
        mob.method_5673(net.minecraft.class_1304.field_6166, player.method_6118(net.minecraft.class_1304.field_6166).method_7972());
    }

    /**
     * With a snapshot, slots are copied up to the shorter length. Without one, the mob's six
     * equipment stacks go into fixed slots 0, 40, 39, 38, 37 and 36, so a main-hand item lands in
     * slot 0. Callers clear the inventory first.
     */
    private static void loadInventoryFromMob(net.minecraft.class_3222 player, net.minecraft.class_1308 mob) {
        // Try to load full inventory first
        net.minecraft.class_2371<net.minecraft.class_1799> mobInv = mobInventories.get(mob.method_5667());
        if (mobInv != null) {
            for (int i = 0; i < mobInv.size() && i < player.method_31548().method_5439(); i++) {
                player.method_31548().method_5447(i, mobInv.get(i).method_7972());
            }
        } else {
            // Fallback: load equipment only
            player.method_31548().method_5447(0, mob.method_6118(net.minecraft.class_1304.field_6173).method_7972());
            player.method_31548().method_5447(40, mob.method_6118(net.minecraft.class_1304.field_6171).method_7972());
            player.method_31548().method_5447(39, mob.method_6118(net.minecraft.class_1304.field_6169).method_7972());
            player.method_31548().method_5447(38, mob.method_6118(net.minecraft.class_1304.field_6174).method_7972());
            player.method_31548().method_5447(37, mob.method_6118(net.minecraft.class_1304.field_6172).method_7972());
            player.method_31548().method_5447(36, mob.method_6118(net.minecraft.class_1304.field_6166).method_7972());
        }
    }

    private static void dropMobInventory(net.minecraft.class_1308 mob, net.minecraft.class_3222 player) {
        // Save inventory before dropping
        saveInventoryToMob(player, mob);
        
        // The snapshot is taken and then removed at once, so what drops is what the player held at
        // the moment of death and nothing stays stored under the dead mob's UUID.
        net.minecraft.class_2371<net.minecraft.class_1799> mobInv = mobInventories.remove(mob.method_5667());
        if (mobInv != null) {
            // method_73183 is cast to class_3218 for spawning the items.
            net.minecraft.class_3218 world = (net.minecraft.class_3218) mob.method_73183();
            for (net.minecraft.class_1799 stack : mobInv) {
                if (!stack.method_7960()) {
                    net.minecraft.class_1542 itemEntity = new net.minecraft.class_1542(world, 
                        mob.method_23317(), mob.method_23318(), mob.method_23321(), stack.method_7972());
                    // Each non-empty stack becomes one item entity at the mob's position with
                    // method_6982(10).
                    itemEntity.method_6982(10);
                    world.method_8649(itemEntity);
                }
            }
        }
    }

    /**
     * Only class_1560 mobs are affected: a class_1747 in the main hand sets the mob's carried
     * state from method_9564 of its block, and anything else passes null.
     */
    private static void saveHeldBlockToEnderman(net.minecraft.class_3222 player, net.minecraft.class_1308 mob) {
        if (mob instanceof net.minecraft.class_1560 enderman) {
            // Check player's held item - if it's a block item, save the block state
            net.minecraft.class_1799 heldItem = player.method_6047();
            if (heldItem.method_7909() instanceof net.minecraft.class_1747 blockItem) {
                enderman.method_7032(blockItem.method_7711().method_9564());
            } else {
                enderman.method_7032(null); // No held block
            }
        }
    }
}
