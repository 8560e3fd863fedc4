/*
 * Keeps field_5960 set on a server player who is in mob-control mode without a mapped mob, and
 * clears it for other server players unless method_7325 returns true. onTickHead sets it at the
 * head of method_5773; onTickAfterNoClip runs right after each access to field_5960 inside
 * method_5773 and sets it again, so any value the tick writes there is overridden while the player
 * stays in that state.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class ServerPlayerNoClipMixin {
    @Inject(method = "method_5773()V", at = @At("HEAD"))
    private void onTickHead(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        if (player instanceof class_3222 serverPlayer) {
            if (MobControl.playersInMobControlMode.contains(serverPlayer.method_5667())) {
                if (!MobControl.controlledMobs.containsKey(serverPlayer.method_5667())) {
                    // Turn on noClip at the start of each tick during mob control
                    player.field_5960 = true;
                }
            }
        }
    }

    @Inject(method = "method_5773()V", at = @At(value = "FIELD",
            target = "Lnet/minecraft/class_1657;field_5960:Z",
            shift = At.Shift.AFTER))
    private void onTickAfterNoClip(CallbackInfo ci) {
        class_1657 player = (class_1657)(Object)this;
        if (player instanceof class_3222 serverPlayer) {
            if (MobControl.playersInMobControlMode.contains(serverPlayer.method_5667())) {
                if (!MobControl.controlledMobs.containsKey(serverPlayer.method_5667())) {
                    // Keep noClip on
                    player.field_5960 = true;
                    // Clear ground state and fall distance
                    player.method_24830(false);
                    // Zeroing field_6017 on each of these calls keeps fall distance from building
                    // up while the player moves in this state.
                    player.field_6017 = 0;
                }
            } else if (!MobControl.playersInMobControlMode.contains(serverPlayer.method_5667()) && player.field_5960) {
                // Only turn off noClip if we're not a spectator
                if (!player.method_7325()) {
                    // Players outside the mode keep field_5960 only when method_7325 returns true;
                    // mode members who already have a mapped mob are left untouched by both
                    // branches.
                    player.field_5960 = false;
                }
            }
        }
    }
}
