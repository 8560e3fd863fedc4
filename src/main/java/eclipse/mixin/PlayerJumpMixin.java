/*
 * Gives a server player controlling a frog-type mob (class_1299.field_37419) a higher jump and
 * drives that mob's long-jump animation. onJump runs at the tail of method_6043, adds 0.5 to the
 * player's vertical velocity, plays a sound, starts the animation state and records the jump in
 * wasJumpingAsFrog. onTick, at the tail of method_5773, waits until the player's method_24828
 * returns true while that flag is set, then stops the animation and clears the flag, so the
 * animation only ends after a jump has been recorded.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class PlayerJumpMixin {
    /**
     * Added to every class_1309 instance; it is only set for server players and read back in
     * onTick.
     */
    @Unique
    private boolean wasJumpingAsFrog = false;

    @Inject(method = "method_6043()V", at = @At("TAIL"))
    private void onJump(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        if (self instanceof class_3222 player && MobControl.isControlling(player)) {
            class_1308 mob = MobControl.getControlledMob(player);
            if (mob != null && mob.method_5864() == class_1299.field_37419) {
                // Apply the longer jump boost
                class_243 velocity = player.method_18798();
                // Example: a vertical velocity of 0.42 becomes 0.92, while both horizontal
                // components stay the same.
                player.method_18800(velocity.field_1352, velocity.field_1351 + 0.5, velocity.field_1350);
                player.field_6037 = true;

                // Play jump sound
                player.method_51469().method_43128(null,
                        player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_37318, player.method_5634(),
                        0.8f, 1.0f);

                // Start longer animation
                ((FrogEntityAccessor)mob).getLongJumpingAnimationState().method_41322(mob.field_6012);
                wasJumpingAsFrog = true;
            }
        }
    }

    @Inject(method = "method_5773()V", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        if (self instanceof class_3222 player) {
            if (wasJumpingAsFrog && player.method_24828()) {
                class_1308 mob = MobControl.getControlledMob(player);
                if (mob != null && mob.method_5864() == class_1299.field_37419) {
                    ((FrogEntityAccessor)mob).getLongJumpingAnimationState().method_41325();
                }
                // Cleared whether or not the controlled mob is still frog-type, so the landing
                // check fires once per recorded jump.
                wasJumpingAsFrog = false;
            }
        }
    }
}
