package eclipse;

import eclipse.client.BodyEntityRenderer;
import eclipse.entity.BodyEntity;
import eclipse.mixin.LivingEntityAccessor;
import eclipse.mixin.PlayerInventoryAccessor;
import eclipse.network.MobControlPayloads;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1420;
import net.minecraft.class_1432;
import net.minecraft.class_1453;
import net.minecraft.class_1528;
import net.minecraft.class_1545;
import net.minecraft.class_1571;
import net.minecraft.class_1628;
import net.minecraft.class_1634;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4466;
import org.lwjgl.glfw.GLFW;

/**
 * State lives in static fields. Packet handlers write it only through the client executor, so the
 * tick handlers read it on the same thread.
 */
public class MobControlClient implements ClientModInitializer {
	
	// Key bindings
	private static class_304 possessKey;
	private static class_304 releaseKey;
	private static class_304 abilityKey;
	
	// Client-side possession state
	public static boolean isControlling = false;
	public static boolean inMobControlMode = false;
	public static int controlledMobId = -1;
	public static java.util.Set<java.util.UUID> controllingPlayerUUIDs = new java.util.HashSet<>();
	
	// Track body position for send
	public static double trackedBodyX = 0;
	public static double trackedBodyY = 0;
	public static double trackedBodyZ = 0;
	
	// Key binding category
	private static final class_304.class_11900 MOB_CONTROL_CATEGORY = class_304.class_11900.method_74698(
			class_2960.method_60655("mobcontrol", "controls"));

	@Override
	public void onInitializeClient() {
		System.out.println("[MobControl] Initializing client!");
		
		// Register body entity renderer
		EntityRendererRegistry.register(ModEntities.BODY, BodyEntityRenderer::new);
		
		// Register key bindings
		possessKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.mobcontrol.possess",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_G,
				MOB_CONTROL_CATEGORY
		));
		
		releaseKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.mobcontrol.release",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_H,
				MOB_CONTROL_CATEGORY
		));
		
		abilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.mobcontrol.ability",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_R,
				MOB_CONTROL_CATEGORY
		));
		
		// Register received packets
		ClientPlayNetworking.registerGlobalReceiver(MobControlPayloads.SyncModePayload.ID, (payload, context) -> {
			boolean enabled = payload.enabled();
			int mobId = payload.mobId();
			int selectedSlot = payload.selectedSlot();
			
			// Receivers run off the client thread, so the state changes are queued onto it.
			context.client().execute(() -> {
				// Set both flags at once
				inMobControlMode = enabled;
				// Mode can be on without a mob. For example, enabled=true with mobId=-1 gives
				// inMobControlMode true and isControlling false.
				isControlling = enabled && mobId > 0;
				controlledMobId = mobId;
				
				class_310 client = context.client();
				
				if (client.field_1724 != null) {
					// Recalculate the player's dimensions for the new state
					client.field_1724.method_18382();
					
					// If starting control, restore saved slot
					if (isControlling) {
						// The slot is restored on a helper thread after about 50 ms and then
						// handed back to the client thread.
						new Thread(() -> {
							try {
								Thread.sleep(50); // Small delay before restoring the slot
								client.execute(() -> {
									// The player may have left the world during the delay, so it
									// is checked again.
									if (client.field_1724 != null) {
										((PlayerInventoryAccessor) client.field_1724.method_31548()).setSelectedSlot(selectedSlot);
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}).start();
					}
				}
			});
		});
		
		// Sync all controlling players
		ClientPlayNetworking.registerGlobalReceiver(MobControlPayloads.SyncControllingPlayersPayload.ID, (payload, context) -> {
			// Create a new set to guarantee state replacement
			java.util.Set<java.util.UUID> newControllingPlayers = new java.util.HashSet<>(payload.playerUUIDs());
			
			// The set is built on the network thread and swapped in with one assignment, so
			// readers never see a half-filled set.
			context.client().execute(() -> {
				controllingPlayerUUIDs = newControllingPlayers;
			});
		});
		
		// Client tick - handle local player control and body movement
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// With no player or world loaded there is nothing to sync.
			if (client.field_1724 == null || client.field_1687 == null) {
				return;
			}
			
			// Handle local player mob control movement
			if (isControlling && controlledMobId > 0) {
				// Find the controlled mob
				for (class_1297 entity : client.field_1687.method_18112()) {
					// Only the first entity with the matching id that is a class_1308 is used; the
					// loop stops there.
					if (entity.method_5628() == controlledMobId && entity instanceof class_1308 mob) {
						// Teleport mob to player position
						mob.method_5814(
								client.field_1724.method_23317(),
								client.field_1724.method_23318(),
								client.field_1724.method_23321()
						);
						mob.field_6038 = client.field_1724.field_6038;
						mob.field_5971 = client.field_1724.field_5971;
						mob.field_5989 = client.field_1724.field_5989;
						mob.method_36456(client.field_1724.method_36454());
						mob.method_36457(client.field_1724.method_36455());
						
						// Make mob body follow the player's rotations for third-person view
						mob.field_6283 = client.field_1724.field_6283;
						mob.field_6241 = client.field_1724.field_6241;
						
						// Directly set limb animation for smooth walking
						LivingEntityAccessor mobAccessor = (LivingEntityAccessor) mob;
						
						// Calculate movement speed for animation
						class_243 velocity = client.field_1724.method_18798();
						// Only X and Z count. A velocity of (0.1, y, 0.1) gives about 0.141, which
						// becomes a limb speed of about 0.92 after the 6.5 factor.
						double horizontalSpeed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
						
						// Directly modify walk animation speed
						mobAccessor.getLimbAnimator().method_48567((float) horizontalSpeed * 6.5f);
						
						break;
					}
				}
			}
			
			// Track possessing player's body to handle chunk unloading
			if (isControlling && client.field_1724 != null && client.field_1687 != null) {
				UUID playerUuid = client.field_1724.method_5667();
				for (class_1297 entity : client.field_1687.method_18112()) {
					if (entity instanceof BodyEntity body) {
						UUID ownerUuid = body.getOwnerUuid();
						// Bodies with no owner are skipped. If this player's body is not in the
						// loaded entity list, the last tracked position is kept and sent on
						// release.
						if (ownerUuid != null && ownerUuid.equals(playerUuid)) {
							// Track the body position (client-side entity is confirmed alive)
							trackedBodyX = body.method_23317();
							trackedBodyY = body.method_23318();
							trackedBodyZ = body.method_23321();
							break;
						}
					}
				}
			}
		});
		
		// Client tick - handle player input for possession
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1724 == null || client.field_1687 == null) {
				return;
			}
			
			// Sync the possessed mob's velocity, the player's hitbox and flight
			if (isControlling && controlledMobId > 0) {
				for (class_1297 entity : client.field_1687.method_18112()) {
					if (entity.method_5628() == controlledMobId && entity instanceof class_1308 mob) {
						// Give the mob the player's velocity
						mob.method_18799(client.field_1724.method_18798());
						
						// Resize the player's hitbox to the mob's size
						float mobWidth = mob.method_17681();
						float mobHeight = mob.method_17682();
						// The box is centred on the player's X/Z with its bottom at the feet. For
						// width 0.6 and height 1.8 it spans x±0.3 and y to y+1.8.
						double halfWidth = mobWidth / 2.0;
						class_238 mobBox = new class_238(
								client.field_1724.method_23317() - halfWidth,
								client.field_1724.method_23318(),
								client.field_1724.method_23321() - halfWidth,
								client.field_1724.method_23317() + halfWidth,
								client.field_1724.method_23318() + mobHeight,
								client.field_1724.method_23321() + halfWidth
						);
						client.field_1724.method_5857(mobBox);
						
						// Spiders climb when pushing against a wall
						if (mob instanceof class_1628 && client.field_1724.field_5976) {
							// Replaces vertical velocity every tick while the condition holds,
							// giving a steady climb instead of acceleration.
							double maxY = 0.2;
							client.field_1724.method_18800(client.field_1724.method_18798().field_1352, maxY, client.field_1724.method_18798().field_1350);
						}
						
						// Fly if mob can fly
						if (canMobFly(mob)) {
							// Allow flying by modifying player abilities
							client.field_1724.method_31549().field_7478 = true;
							
							if (client.field_1690.field_1903.method_1434()) {
								// Holding the jump key sets a fixed upward speed of 0.3 and does
								// not add to the current speed.
								client.field_1724.method_18800(client.field_1724.method_18798().field_1352, 0.3, client.field_1724.method_18798().field_1350);
							} else if (!client.field_1724.method_24828()) {
								// Slow descent when falling
								client.field_1724.method_18800(client.field_1724.method_18798().field_1352, Math.max(client.field_1724.method_18798().field_1351, -0.1), client.field_1724.method_18798().field_1350);
							}
						} else {
							// Disable flying if mob can't fly (unless in creative/spectator)
							if (!client.field_1724.method_68878() && !client.field_1724.method_7325()) {
								// Both flags are cleared so the player also stops flying, not just
								// loses the ability.
								client.field_1724.method_31549().field_7478 = false;
								client.field_1724.method_31549().field_7479 = false;
							}
						}
						
						break;
					}
				}
			}
			
			// Handle possess key - can work even while in control mode (to switch mobs)
			if (possessKey.method_1436() && inMobControlMode) {
				// Possession works only in mob control mode. When not yet controlling, slot 0 is
				// sent.
				class_1297 target = client.field_1692;
				if (target instanceof class_1308 mob) {
					// Always allow possession - server will handle switching mobs if already in control
					// Get current selected slot when already controlling
					int selectedSlot = isControlling ? ((PlayerInventoryAccessor) client.field_1724.method_31548()).getSelectedSlot() : 0;
					
					MobControlPayloads.PossessMobPayload payload = new MobControlPayloads.PossessMobPayload(mob.method_5628(), selectedSlot);
					ClientPlayNetworking.send(payload);
				} else if (target != null) {
					// A non-mob target and an empty crosshair get different messages.
					client.field_1724.method_7353(class_2561.method_43470("§c[MobControl] Can only control mobs!"), false);
				} else {
					client.field_1724.method_7353(class_2561.method_43470("§c[MobControl] Look at a mob to control it!"), false);
				}
			}
			
			// Handle release key
			if (releaseKey.method_1436() && isControlling) {
				// Get current selected slot
				int selectedSlot = ((PlayerInventoryAccessor) client.field_1724.method_31548()).getSelectedSlot();
				
				// Send release packet with selected slot, player position and body position
				MobControlPayloads.ReleaseMobPayload payload = new MobControlPayloads.ReleaseMobPayload(
					selectedSlot,
					client.field_1724.method_23317(),
					client.field_1724.method_23318(),
					client.field_1724.method_23321(),
					trackedBodyX,
					trackedBodyY,
					trackedBodyZ
				);
				// If no body was ever tracked, zeros are sent as the body position.
				ClientPlayNetworking.send(payload);
				
				// Clear tracked position
				trackedBodyX = 0;
				trackedBodyY = 0;
				trackedBodyZ = 0;
				
				// Clear local control state
				// Local state is cleared right after sending, without waiting for the server.
				// inMobControlMode stays on, so another mob can be possessed.
				isControlling = false;
				controlledMobId = -1;
			}
			
			// Handle ability key
			if (abilityKey.method_1436() && isControlling) {
				// Send ability packet to server
				MobControlPayloads.AbilityPayload payload = new MobControlPayloads.AbilityPayload();
				// Sent only while controlling; the payload carries no data.
				ClientPlayNetworking.send(payload);
			}
		});
	}
	
	/**
	 * Determines if a mob can fly with keybinds
	 */
	private static boolean canMobFly(class_1308 mob) {
		// Any of these types, or these two entity types, counts as able to fly.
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
}
