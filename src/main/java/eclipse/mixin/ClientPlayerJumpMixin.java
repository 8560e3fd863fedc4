/*
 * After each method_6043 call on the local player while it controls a class_1299.field_37419 mob,
 * adds 0.5 to vertical velocity, starts the mob's long-jump animation state at its field_6012, and
 * sets a per-instance flag. At the tail of each method_5773, once the flag is set and method_24828
 * returns true, the animation state is stopped and the flag cleared. The flag is the only link
 * between the two injections, so the stop happens only after a boosted jump.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to apply higher jump velocity when controlling a frog.
 */
@Mixin(class_1309.class)
public class ClientPlayerJumpMixin {
    /**
     * Added to every class_1309, but only written for the local player, because both handlers
     * return early for any other instance.
     */
    @Unique
    private boolean wasJumpingAsFrog = false;
    
    @Inject(method = "method_6043()V", at = @At("TAIL"))
    private void onJump(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        class_310 mc = class_310.method_1551();
        
        if (mc.field_1724 == null || self != mc.field_1724) return;
        if (!MobControlClient.isControlling || MobControlClient.controlledMobId <= 0) return;
        if (mc.field_1687 == null) return;
        
        // Find the controlled mob
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                // If controlling a frog, apply higher vertical jump velocity
                if (mob.method_5864() == class_1299.field_37419) {
                    // For example, a vertical velocity of 0.42 becomes 0.92, while the horizontal
                    // parts are kept.
                    class_243 velocity = mc.field_1724.method_18798();
                    // Boost vertical velocity when jumping
                    mc.field_1724.method_18800(velocity.field_1352, velocity.field_1351 + 0.5, velocity.field_1350);
                    
                    // Trigger the frog's long jump animation
                    ((FrogEntityAccessor) mob).getLongJumpingAnimationState().method_41322(mob.field_6012);
                    // Set only in the frog branch, so jumps while controlling other mobs never
                    // trigger the landing stop.
                    wasJumpingAsFrog = true;
                }
                break;
            }
        }
    }
    
    @Inject(method = "method_5773()V", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        class_310 mc = class_310.method_1551();
        
        if (mc.field_1724 == null || self != mc.field_1724) return;
        
        // Check if player landed while we were jumping as frog
        if (wasJumpingAsFrog && mc.field_1724.method_24828()) {
            // When the world is null the animation is not stopped, but the flag is still cleared
            // below.
            if (mc.field_1687 != null) {
                for (class_1297 entity : mc.field_1687.method_18112()) {
                    if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                        if (mob.method_5864() == class_1299.field_37419) {
                            ((FrogEntityAccessor) mob).getLongJumpingAnimationState().method_41325();
                        }
                        break;
                    }
                }
            }
            // Cleared on landing whether or not the mob was found or is still of that type.
            wasJumpingAsFrog = false;
        }
    }
}
