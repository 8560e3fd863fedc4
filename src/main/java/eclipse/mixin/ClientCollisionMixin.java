/*
 * Four HEAD injections on class_1297 stop push-away, collision and attackability between a player
 * and the mob it controls. In mob control mode they also drop every push and collision for a
 * class_1657 self. Each one acts only when method_8608 on self.method_73183() is true, and
 * otherwise leaves the original method alone. Matching is done by comparing entity ids against
 * MobControlClient.controlledMobId.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side mixin to make players have no collision while in mob control mode.
 */
@Mixin(class_1297.class)
public class ClientCollisionMixin {
    
    /**
     * Covers both directions: a player self with the controlled mob as the other entity, and the
     * controlled mob as self with a player as the other.
     */
    @Inject(method = "method_5697(Lnet/minecraft/class_1297;)V", at = @At("HEAD"), cancellable = true)
    private void onPushAway(class_1297 entity, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        
        if (!self.method_73183().method_8608()) return;
        
        if (self instanceof class_1657) {
            // In mob control mode, every push on a class_1657 self is cancelled, whatever the
            // other entity is.
            if (MobControlClient.inMobControlMode) {
                ci.cancel();
                return;
            }
            if (MobControlClient.isControlling && MobControlClient.controlledMobId == entity.method_5628()) {
                ci.cancel();
                return;
            }
        }
        
        // Reached by non-player selves too, and handles the reverse direction where the controlled
        // mob is pushed by a player.
        if (entity instanceof class_1657 && MobControlClient.isControlling && MobControlClient.controlledMobId == self.method_5628()) {
            ci.cancel();
        }
    }
    
    @Inject(method = "method_30948(Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void onIsCollidable(CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        
        // This makes the controlled mob report false for every caller, not only for the
        // controlling player.
        if (self.method_73183().method_8608() && MobControlClient.isControlling && MobControlClient.controlledMobId == self.method_5628()) {
            cir.setReturnValue(false);
        }
    }
    
    @Inject(method = "method_30949(Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void onCollidesWith(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        
        if (!self.method_73183().method_8608()) return;
        
        if (self instanceof class_1657 && MobControlClient.inMobControlMode) {
            cir.setReturnValue(false);
            return;
        }
        
        // Outside mob control mode, only the player and controlled-mob pairing is made
        // non-colliding; all other pairs keep the original answer.
        if (MobControlClient.isControlling) {
            if (self instanceof class_1657 && MobControlClient.controlledMobId == other.method_5628()) {
                cir.setReturnValue(false);
                return;
            }
            if (other instanceof class_1657 && MobControlClient.controlledMobId == self.method_5628()) {
                cir.setReturnValue(false);
            }
        }
    }
    
    @Inject(method = "method_5732()Z", at = @At("HEAD"), cancellable = true)
    private void onIsAttackable(CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        
        // While it is controlled, the mob reports method_5732 as false.
        if (self.method_73183().method_8608() && MobControlClient.isControlling && MobControlClient.controlledMobId == self.method_5628()) {
            cir.setReturnValue(false);
        }
    }
}
