/*
 * While the client is in mob control mode but not controlling a mob, each method_5784 call on the
 * local class_746 is replaced. The movement vector is added straight onto the current position,
 * which skips the original collision handling, and three shadowed flags are cleared. All other
 * entities, and every other state, run the original method.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin to bypass block collision while in mob control mode.
 */
@Mixin(class_1297.class)
public abstract class ClientEntityMovementBypassMixin {
    
    /**
     * Three shadowed class_1297 flags that the bypass sets to false on each replaced move.
     */
    @Shadow public boolean field_5992;
    @Shadow public boolean field_5976;
    @Shadow public boolean field_5952;
    
    @Shadow public abstract void method_5814(double x, double y, double z);
    @Shadow public abstract class_243 method_73189();
    
    @Inject(method = "method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V", at = @At("HEAD"), cancellable = true)
    private void onMoveClient(class_1313 type, class_243 movement, CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;
        
        // The check runs on every entity's move, but only class_746 instances can reach the
        // bypass.
        if (entity instanceof class_746) {
            boolean shouldBypass = MobControlClient.inMobControlMode && !MobControlClient.isControlling;
            
            if (shouldBypass) {
                // Apply the movement directly, skipping collision checks
                class_243 currentPos = method_73189();
                // For example, position (10, 64, 10) plus movement (0.5, -0.2, 0) gives (10.5,
                // 63.8, 10); the type argument is ignored.
                method_5814(currentPos.field_1352 + movement.field_1352, currentPos.field_1351 + movement.field_1351, currentPos.field_1350 + movement.field_1350);
                
                this.field_5992 = false;
                this.field_5976 = false;
                this.field_5952 = false;
                
                // Cancelling keeps the original move from also running after the position has
                // already been set.
                ci.cancel();
            }
        }
    }
}
