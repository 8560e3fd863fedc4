/*
 * Cancels attacks by a server player who is in mob-control mode but has no mob mapped yet; both
 * checks use MobControl's shared collections keyed by the player's method_5667 value.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityAttackMixin {
    @Inject(method = "method_7324(Lnet/minecraft/class_1297;)V",
            at = @At("HEAD"), cancellable = true)
    private void preventEntityAttack(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        if (player instanceof class_3222 serverPlayer) {
            if (MobControl.playersInMobControlMode.contains(serverPlayer.method_5667())) {
                // Once the player has an entry in controlledMobs, the attack runs normally.
                if (!MobControl.controlledMobs.containsKey(serverPlayer.method_5667())) {
                    ci.cancel();
                }
            }
        }
    }
}
