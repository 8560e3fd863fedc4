/*
 * Rescales the movement speed of a server player who controls a mob, at the return of method_6029
 * on class_1309. The mob's field_23719 attribute is divided by PLAYER_BASE_SPEED to form a ratio
 * applied to the player's own value, then size and frog-type factors are multiplied in.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class PlayerMovementSpeedMixin {
    /**
     * Reference value for the mob attribute: a mob attribute of 0.1 gives a ratio of exactly 1.
     */
    private static final float PLAYER_BASE_SPEED = 0.1f;

    @Inject(method = "method_6029()F", at = @At("RETURN"), cancellable = true)
    private void onGetMovementSpeed(CallbackInfoReturnable<Float> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (self instanceof class_3222 player && MobControl.isControlling(player)) {
            class_1308 mob = MobControl.getControlledMob(player);
            if (mob != null) {
                // Get mob's movement speed attribute
                float mobSpeed = (float) mob.method_45325(class_5134.field_23719);
                // Convert to multiplier relative to player's base speed
                float speedMultiplier = mobSpeed / PLAYER_BASE_SPEED;

                // Scale movement by mob speed ratio
                float newSpeed = cir.getReturnValue() * speedMultiplier;

                // Additional modifier for small mobs
                if (mob.method_17682() <= 1.0f) {
                    // Example: a mob attribute of 0.25 gives ratio 2.5, so a player value of 0.1
                    // becomes 0.25, then 0.825 if the mob's method_17682 is at most 1.
                    newSpeed *= 3.3f;
                }

                // Slow down frogs
                if (mob.method_5864() == class_1299.field_37419) {
                    // Both factors can apply together: a small frog-type mob gets 3.3 × 0.6 = 1.98
                    // on top of the ratio.
                    newSpeed *= 0.6f;
                }

                cir.setReturnValue(newSpeed);
            }
        }
    }
}
