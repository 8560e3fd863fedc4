package eclipse.mixin;

import eclipse.DebugArmConfig;
import eclipse.MobControlClient;

import net.minecraft.class_10042;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1560;
import net.minecraft.class_1613;
import net.minecraft.class_1627;
import net.minecraft.class_1634;
import net.minecraft.class_1639;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4836;
import net.minecraft.class_5419;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_898;
import net.minecraft.class_922;
import net.minecraft.class_9254;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin to control hand rendering when controlling a mob.
 */
@Mixin(class_759.class)
public class HeldItemRendererMixin {

    /**
     * Hide the vanilla arm while in mob control mode.
     */
    @Inject(method = "method_3219(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;IFFLnet/minecraft/class_1306;)V", at = @At("HEAD"), cancellable = true)
    private void hideEmptyArm(
            class_4587 matrices,
            @Coerce Object queue,
            int light,
            float equipProgress,
            float swingProgress,
            class_1306 arm,
            CallbackInfo ci) {

        // In mob control mode but NOT controlling a specific mob
        if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
            // Hide all hands during mob selection menu
            ci.cancel();
            // During mob selection every hand is hidden, whatever is held.
            return;
        }

        // Check if we're controlling a mob
        if (MobControlClient.isControlling) {
            // Hide the entire vanilla arm when controlling a mob
            // We render the mob's arm in renderFirstPersonItem instead
            ci.cancel();
        }

        // Not in mob control mode - render vanilla arms
    }

    /**
     * When controlling a mob with an empty hand, render the mob's arm instead of the player's hand.
     */
    @Inject(method = "method_3228(Lnet/minecraft/class_742;FFLnet/minecraft/class_1268;FLnet/minecraft/class_1799;FLnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V", at = @At("HEAD"), cancellable = true)
    private void renderMobHand(
            class_742 player,
            float tickProgress,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 item,
            float equipProgress,
            class_4587 matrices,
            @Coerce Object queue,
            int light,
            CallbackInfo ci) {

        // In mob control mode but NOT controlling a specific mob
        if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
            // Hide hands in mob selection menu
            ci.cancel();
            // Same selection-phase rule as hideEmptyArm.
            return;
        }

        // Check if we're controlling a mob with an empty hand
        if (MobControlClient.isControlling && item.method_7960()) {
            // Only an empty hand is replaced; with an item held, vanilla draws the item.
            class_310 client = class_310.method_1551();

            // With no world there is no mob to draw, so the hand is hidden instead of falling back
            // to the player's.
            if (client.field_1687 == null) {
                ci.cancel();
                return;
            }

            // Get the controlled mob
            class_1297 controlledEntity = client.field_1687.method_8469(MobControlClient.controlledMobId);
            // An id that is no longer loaded, or a non-living entity, also hides the hand.
            if (!(controlledEntity instanceof class_1309 controlledMob)) {
                ci.cancel();
                return;
            }

            // Only render for main hand - offhand is not allowed when controlling
            if (hand == class_1268.field_5810) {
                // The offhand is always hidden while controlling with an empty hand.
                ci.cancel();
                return;
            }

            // Determine which arm to render based on hand and player's main arm
            // If player's main arm is right, MAIN_HAND = RIGHT arm
            // If player's main arm is left, MAIN_HAND = LEFT arm
            boolean isRightArm = (player.method_6068() == class_1306.field_6183) == (hand == class_1268.field_5808);

            // Try to render the mob's actual arm
            boolean rendered = renderMobArm(client, controlledMob, matrices, light, isRightArm, equipProgress, swingProgress);

            // Both outcomes cancel: a failed mob-arm render still hides the player's hand, leaving
            // nothing drawn.
            if (rendered) {
                // Successfully rendered mob's arm, cancel default hand rendering
                ci.cancel();
                return;
            }

            // If we couldn't render the mob's arm, cancel the default player hand rendering
            ci.cancel();
        }

        // Otherwise render normal player hands (vanilla behavior)
        // This happens when not controlling, or when controlling but holding an item
    }

    /**
     * Try to render the mob's actual arm model.
     *
     * @return true if the arm was successfully rendered, false otherwise
     */
    private boolean renderMobArm(
            class_310 client,
            class_1309 mob,
            class_4587 matrices,
            int light,
            boolean isRightArm,
            float equipProgress,
            float swingProgress) {
        boolean pushed = false;
        try {
            // Get the renderer for this mob
            class_898 dispatcher = client.method_1561();
            class_897<?, ?> renderer = dispatcher.method_3953(mob);

            // Check if it's a LivingEntityRenderer (most mobs are)
            if (!(renderer instanceof class_922 livingRenderer)) {
                // Only living-entity renderers are handled; any other renderer returns false and
                // the caller draws nothing.
                return false;
            }

            class_583 model = livingRenderer.method_4038();

            // Check if model is a BipedEntityModel
            if (!(model instanceof class_572 bipedModel)) {
                // Only biped models expose the arm parts used below; other models return false.
                return false;
            }

            // Get the appropriate arm part (rightArm or leftArm)
            class_630 armPart = isRightArm ? bipedModel.field_3401 : bipedModel.field_27433;

            // Get the mob's texture from its render state
            class_2960 texture = getTextureForMob(livingRenderer, mob);
            // Null means the render state could not be filled or read.
            if (texture == null) {
                return false;
            }

            // Render the arm model
            class_4597.class_4598 vertexConsumers = client.method_22940().method_23000();

            // Pushed before the transforms below and popped at the end, so the caller's matrix is
            // unchanged after a successful draw.
            matrices.method_22903();
            pushed = true;

            // Mirrors the X offset and the Y and Z rotations for the left arm. X rotation is
            // shared by both arms; the default left arm sits at X -0.9.
            float xMul = isRightArm ? 1.0f : -1.0f;

            // Determine position: use override if available, otherwise use calculated position
            float xOffset, yOffset, zOffset;
            // The override replaces all three position values together.
            if (DebugArmConfig.isPositionOverridden()) {
                xOffset = DebugArmConfig.overridePosX;
                yOffset = DebugArmConfig.overridePosY;
                zOffset = DebugArmConfig.overridePosZ;
            } else {
                // Base position off to the side
                xOffset = 0.9f;    // Further from body on X axis (base value)
                yOffset = -0.66f;  // Slightly lower on Y axis (base value)
                zOffset = -0.52f;  // Closer/further on Z axis (base value)

                // Adjust position for specific mob types
                if (mob instanceof class_1613 ||
                    mob instanceof class_1639 ||
                    mob instanceof class_1627 ||
                    mob instanceof class_9254 ||
                    mob instanceof class_1560 ||
                    mob instanceof class_4836 ||
                    mob instanceof class_5419) {
                    // Only X and Y change; Z stays at -0.52.
                    xOffset = 0.8f; // Lower position for these specific mobs
                    yOffset = -0.7f;
                } else if (mob instanceof class_1634) {
                    // Differs from the list above only in X (0.85 vs 0.8).
                    xOffset = 0.85f;
                    yOffset = -0.7f;
                }
            }

            // Determine rotation: use override if available, otherwise use calculated rotation
            float xRotation, yRotation, zRotation;
            // The override replaces all three rotations together.
            if (DebugArmConfig.isRotationOverridden()) {
                xRotation = DebugArmConfig.overrideRotX;
                yRotation = DebugArmConfig.overrideRotY;
                zRotation = DebugArmConfig.overrideRotZ;
            } else {
                xRotation = 10.0f;
                yRotation = 0.0f;
                zRotation = 10.0f;

                if (mob instanceof class_1613 ||
                    mob instanceof class_1639 ||
                    mob instanceof class_1627 ||
                    mob instanceof class_9254 ||
                    mob instanceof class_1560 ||
                    mob instanceof class_4836 ||
                    mob instanceof class_5419) {
                    // Y rotation stays 0 for every mob type.
                    xRotation = -65.0f; // Forward/backward tilt
                    zRotation = -10.0f; // Sideways tilt
                } else if (mob instanceof class_1634) {
                    // Rotation matches the list above; only the position differs for this type.
                    xRotation = -65.0f; // Same as others
                    zRotation = -10.0f;
                }
            }

            // Apply offsets and transformations
            matrices.method_46416(xMul * xOffset, yOffset + (equipProgress * -0.6f), zOffset);
            // The translation above lowers the arm by 0.6 per unit of equipProgress, so 0.5 drops
            // it 0.3. Rotations apply in Y, X, Z order, and reordering them changes the final
            // pose.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(xMul * yRotation));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(xRotation));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(xMul * zRotation));

            // Apply swing animation
            if (swingProgress > 0) {
                // Only a positive swing progress adds a tilt. It is scaled to at most 45 degrees
                // around the same axis as xRotation.
                float swing = class_3532.method_15374(class_3532.method_15355(swingProgress) * (float) Math.PI);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-swing * 45.0f));
            }

            // Scale down the model
            matrices.method_22905(0.75f, 0.75f, 0.75f);

            // Render the arm
            var armLayer = class_1921.method_23572(texture);
            // Drawn with the mob's own texture and a fixed overlay. Light comes from the caller.
            armPart.method_22698(matrices, vertexConsumers.method_73477(armLayer), light, class_4608.field_21444);

            vertexConsumers.method_22993();

            // Balances the push before the transforms.
            matrices.method_22909();

            return true;
        } catch (Exception e) {
            // If anything goes wrong, balance the push and silently return false
            if (pushed) matrices.method_22909();
            return false;
        }
    }

    /**
     * Helper method to get the texture for a mob from a freshly filled render state.
     */
    private class_2960 getTextureForMob(class_922 renderer, class_1309 mob) {
        try {
            // Create a render state and populate it with the mob
            class_10042 renderState = (class_10042) renderer.method_55269();
            // Filled from the mob with a progress argument of 0.
            renderer.method_62355(mob, renderState, 0.0f);

            // Get the texture
            return renderer.method_3885(renderState);
        } catch (Exception e) {
            // Any failure yields null, which renderMobArm treats as unable to draw.
            return null;
        }
    }
}
