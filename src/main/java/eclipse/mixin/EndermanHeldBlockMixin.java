package eclipse.mixin;

import eclipse.MobControl;
import eclipse.MobControlClient;

import net.minecraft.class_1560;
import net.minecraft.class_1747;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles the Enderman's held block for server-side and client-side.
 * When controlled:
 * - Server: Gets held item from the controlling player's hand
 * - Client: Gets held item from the local player's hand for their controlled enderman
 */
@Mixin(class_1560.class)
public abstract class EndermanHeldBlockMixin {

    @Shadow
    public abstract void method_7032(class_2680 state);

    @Shadow
    public abstract class_2680 method_7027();

    /**
     * Injects at the beginning of getCarriedBlock() to override the return value
     * when the Enderman is being controlled.
     *
     * Server-side: Gets held item from the controlling player's hand
     * Client-side: Gets held item from the local player if their controlled Enderman IDs match
     */
    @Inject(method = "method_7027()Lnet/minecraft/class_2680;", at = @At("HEAD"), cancellable = true)
    private void onGetCarriedBlock(CallbackInfoReturnable<class_2680> cir) {
        class_1560 enderman = (class_1560) (Object) this;

        // Server-side logic
        if (!enderman.method_73183().method_8608()) {
            // Check if any player is controlling this enderman
            for (class_3222 player : enderman.method_73183().method_8503().method_3760().method_14571()) {
                // Every online server player is checked on each call. The first matching
                // controller decides the result.
                if (MobControl.isControlling(player) && MobControl.getControlledMob(player) == enderman) {
                    // Get the mainhand item
                    var heldItem = player.method_6047();

                    // If it's a block item, return that block's default state
                    if (heldItem.method_7909() instanceof class_1747 blockItem) {
                        // Only the block's default state is returned, so properties carried by the
                        // held stack are not reflected.
                        var blockState = blockItem.method_7711().method_9564();
                        cir.setReturnValue(blockState);
                        return;
                    }

                    // Otherwise, return null (no block)
                    cir.setReturnValue(null);
                    // Null means no carried block. While controlled, it replaces whatever the
                    // enderman stored.
                    return;
                }
            }
            // No controller found: returning without a value keeps the vanilla stored block.
            return;
        }

        // Client-side logic - only for the local player
        var client = class_310.method_1551();
        // The client only knows its own control state. Endermen controlled by other players show
        // their vanilla block here.
        if (client.field_1724 == null || !MobControlClient.isControlling) {
            return;
        }

        // Check if this enderman is the one the local player is controlling
        if (MobControlClient.controlledMobId == enderman.method_5628()) {
            // Get the mainhand item from the local player
            var heldItem = client.field_1724.method_6047();

            // If it's a block item, return that block's default state
            if (heldItem.method_7909() instanceof class_1747 clientBlockItem) {
                // Mirrors the server rule so both sides resolve the same block from the same
                // main-hand item.
                var blockState = clientBlockItem.method_7711().method_9564();
                cir.setReturnValue(blockState);
            } else {
                // Otherwise, return null (no block)
                cir.setReturnValue(null);
            }
        }
    }
}
