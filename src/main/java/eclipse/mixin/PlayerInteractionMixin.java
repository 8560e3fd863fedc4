/*
 * Refuses block breaking, block placing and item use for a player who is in mob-control mode with
 * no mob mapped in MobControl.controlledMobs. All three hooks run at the head of their targets on
 * class_3225 and test the same two shared collections keyed by the player's method_5667 value.
 * Breaking reads the player from the shadowed field_14008, because its target receives only a
 * position, while placing and item use get the player as a parameter. A refused placement or use
 * resyncs the player's screen handlers before returning class_1269.field_5814.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public class PlayerInteractionMixin {
    /**
     * The player owning this class_3225 instance; preventBlockBreaking depends on it to find whose
     * mode to check.
     */
    @Shadow public class_3222 field_14008;

    @Inject(method = "method_14266(Lnet/minecraft/class_2338;)Z",
            at = @At("HEAD"), cancellable = true)
    private void preventBlockBreaking(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (MobControl.playersInMobControlMode.contains(field_14008.method_5667())) {
            if (!MobControl.controlledMobs.containsKey(field_14008.method_5667())) {
                // Returning false reports the break as not done and skips the original method.
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "method_14262(Lnet/minecraft/class_3222;Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;Lnet/minecraft/class_1268;Lnet/minecraft/class_3965;)Lnet/minecraft/class_1269;",
            at = @At("HEAD"), cancellable = true)
    private void preventBlockPlacing(class_3222 player, class_1937 world, class_1799 stack,
                                     class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
        if (MobControl.playersInMobControlMode.contains(player.method_5667())) {
            if (!MobControl.controlledMobs.containsKey(player.method_5667())) {
                // Resync the inventory state with the client
                player.field_7512.method_7623();
                player.field_7498.method_7609(player.method_31548());
                // Setting this result cancels the original placement, so the item stack and world
                // are left to the resync above.
                cir.setReturnValue(class_1269.field_5814);
            }
        }
    }

    @Inject(method = "method_14256(Lnet/minecraft/class_3222;Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1269;",
            at = @At("HEAD"), cancellable = true)
    private void preventItemUse(class_3222 player, class_1937 world, class_1799 stack,
                                class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        if (MobControl.playersInMobControlMode.contains(player.method_5667())) {
            if (!MobControl.controlledMobs.containsKey(player.method_5667())) {
                // Resync the inventory state with the client
                player.field_7512.method_7623();
                player.field_7498.method_7609(player.method_31548());
                // Same refusal as preventBlockPlacing, so the item's use logic never runs for this
                // player.
                cir.setReturnValue(class_1269.field_5814);
            }
        }
    }
}
