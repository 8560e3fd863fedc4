package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public class MobTargetMixin {
    
    /**
     * A mob about to target a player who controls a different mob is redirected to that mob.
     */
    @Inject(method = "method_5980(Lnet/minecraft/class_1309;)V", at = @At("HEAD"), cancellable = true)
    private void onSetTarget(class_1309 target, CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        
        // If a player is controlling a mob, other mobs target that mob instead of the player
        if (target instanceof class_3222 player) {
            // Check if this player is controlling another mob
            if (MobControl.isControlling(player)) {
                // This player controls another mob
                class_1308 controlledMob = MobControl.getControlledMob(player);
                // The != self check stops the controlled mob from being set to target itself.
                if (controlledMob != null && controlledMob != self) {
                    // Redirect: make the OTHER mob target this controlled mob instead
                    ci.cancel();
                    // This nested call re-enters this handler, with the controlled mob as the
                    // target.
                    self.method_5980(controlledMob);
                }
            }
        }
    }
}
