/*
 * Replaces the result of method_5836 for the local player while a mob is controlled. The returned
 * vector sits at the player's interpolated position raised by the controlled mob's method_5751
 * value instead of the player's own. The mob is found by scanning the client world's entities for
 * controlledMobId.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class PlayerCameraPosMixin {
    
    @Inject(
        method = "method_5836(F)Lnet/minecraft/class_243;",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onGetCameraPosVec(float tickDelta, CallbackInfoReturnable<class_243> cir) {
        class_1297 self = (class_1297) (Object) this;
        class_310 client = class_310.method_1551();
        
        // The mixin applies to every class_1297, so the identity check against field_1724 leaves
        // all other entities on the original method.
        if (client.field_1724 != null && self == client.field_1724 && MobControlClient.isControlling && 
            MobControlClient.controlledMobId > 0 && client.field_1687 != null) {
            for (class_1297 entity : client.field_1687.method_18112()) {
                if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                    // Get eye height from mob
                    float eyeHeight = mob.method_5751();
                    
                    // Get player position and add eye height
                    class_243 lerpedPos = client.field_1724.method_30950(tickDelta);
                    // Only y changes: a player at y 64.0 with an eye value of 0.4 gives y 64.4.
                    cir.setReturnValue(new class_243(
                        lerpedPos.field_1352,
                        lerpedPos.field_1351 + eyeHeight,
                        lerpedPos.field_1350
                    ));
                    // If no loaded entity matches, nothing is set and the original result is used.
                    break;
                }
            }
        }
    }
}
