package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Allows players in mob control free-cam mode to move without restrictions.
 * Once controlling a mob, normal movement with wall collision is enforced.
 */
@Mixin(class_1297.class)
public abstract class EntityMovementBypassMixin {

    @Shadow public boolean field_5992;
    @Shadow public boolean field_5976;
    @Shadow public boolean field_5952;

    @Shadow public abstract void method_5814(double x, double y, double z);
    @Shadow public abstract class_243 method_73189();
    @Shadow public abstract void method_18799(class_243 velocity);

    /**
     * Bypass all movement restrictions for players in mob control free-cam mode
     */
    @Inject(method = "method_5784(Lnet/minecraft/class_1313;Lnet/minecraft/class_243;)V", at = @At("HEAD"), cancellable = true)
    private void onMoveServer(class_1313 movementType, class_243 movement, CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;

        // Only server players are affected. Other entities and client-side copies always take the
        // vanilla move.
        if (entity instanceof class_3222 serverPlayer) {
            // Check if player is in mob control free-cam mode and not controlling yet
            boolean shouldBypass = MobControl.playersInMobControlMode.contains(serverPlayer.method_5667()) &&
                                  !MobControl.controlledMobs.containsKey(serverPlayer.method_5667());

            // Free-cam applies only before a mob is chosen. Once a mob id is in controlledMobs,
            // vanilla movement and collision resume.
            if (shouldBypass) {
                // Allow free movement without any collision
                class_243 currentPos = method_73189();
                // Position becomes current plus the full requested delta with no clipping. For
                // example, (10, 64, 10) moved by (0, -1, 0) lands at (10, 63, 10) even inside a
                // block.
                this.method_5814(currentPos.field_1352 + movement.field_1352, currentPos.field_1351 + movement.field_1351, currentPos.field_1350 + movement.field_1350);

                // Reset collision flags
                this.field_5992 = false;
                // The vanilla move that would set these flags is skipped, so they are cleared
                // explicitly.
                this.field_5976 = false;
                this.field_5952 = false;

                // Cancelling skips the entire vanilla move, not just collision.
                ci.cancel();
            }
        }
    }
}
