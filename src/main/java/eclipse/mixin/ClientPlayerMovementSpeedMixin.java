package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to scale the player's movement speed based on the controlled mob's movement speed.
 */
@Mixin(class_1309.class)
public class ClientPlayerMovementSpeedMixin {
    /**
     * Reference speed for the multiplier: a mob at 0.1 leaves the speed unchanged.
     */
    private static final float PLAYER_BASE_SPEED = 0.1f;
    
    /**
     * Injected at RETURN so the normal speed is scaled rather than replaced.
     */
    @Inject(method = "method_6029()F", at = @At("RETURN"), cancellable = true)
    private void onGetMovementSpeed(CallbackInfoReturnable<Float> cir) {
        class_1309 self = (class_1309) (Object) this;
        class_310 mc = class_310.method_1551();
        
        if (mc.field_1724 == null || self != mc.field_1724) return;
        if (!MobControlClient.isControlling || MobControlClient.controlledMobId <= 0) return;
        if (mc.field_1687 == null) return;
        
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                // A mob speed of 0.25 gives a multiplier of 2.5.
                float mobSpeed = (float) mob.method_45325(class_5134.field_23719);
                // Scale: if mob is faster than player, speed up player movement proportionally
                float speedMultiplier = mobSpeed / PLAYER_BASE_SPEED;
                // Get the original speed and scale it
                float newSpeed = cir.getReturnValue() * speedMultiplier;
                
                // If controlling a small mob (like a silverfish), boost player speed significantly
                if (mob.method_17682() <= 1.0f) {
                    // Both boosts can stack. A mob at 0.2 that is 0.8 tall with a normal speed of
                    // 0.1 gives 0.1·2·3.3 = 0.66.
                    newSpeed *= 3.3f; // Boost speed for very small mobs
                }
                
                // If controlling a frog, dampen the speed boost so it doesn't jump as far
                if (mob.method_5864() == class_1299.field_37419) {
                    // Applied after the small-mob boost, so a frog at most 1.0 tall ends up at
                    // 3.3·0.6 = 1.98 times the scaled speed.
                    newSpeed *= 0.6f; // Reduce effective speed by 40%
                }
                
                // If the mob is not found, the normal speed is returned unchanged.
                cir.setReturnValue(newSpeed);
                break;
            }
        }
    }
}
