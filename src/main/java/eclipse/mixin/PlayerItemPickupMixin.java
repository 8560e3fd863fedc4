/*
 * Cancels method_5694 on class_1542 at its head when the given player is a server player in
 * mob-control mode without a mob mapped in controlledMobs; other players pass through unchanged.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public class PlayerItemPickupMixin {
    @Inject(method = "method_5694(Lnet/minecraft/class_1657;)V",
            at = @At("HEAD"), cancellable = true)
    private void preventItemPickup(class_1657 player, CallbackInfo ci) {
        if (player instanceof class_3222 serverPlayer) {
            if (MobControl.playersInMobControlMode.contains(serverPlayer.method_5667())) {
                if (!MobControl.controlledMobs.containsKey(serverPlayer.method_5667())) {
                    ci.cancel();
                }
            }
        }
    }
}
