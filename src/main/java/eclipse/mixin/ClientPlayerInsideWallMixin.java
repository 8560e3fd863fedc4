/*
 * While the local player controls a mob whose method_17682 is 1.0 or less, method_5757 returns
 * false for that player; in every other case the original check runs.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to prevent the player from being considered "inside a wall" when controlling small mobs.
 */
@Mixin(class_1309.class)
public class ClientPlayerInsideWallMixin {
    
    @Inject(method = "method_5757()Z", at = @At("HEAD"), cancellable = true)
    private void onIsInsideWall(CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        class_310 mc = class_310.method_1551();
        
        // Only the local player instance is affected; other class_1309 entities keep the original
        // check.
        if (mc.field_1724 == null || self != mc.field_1724) return;
        if (!MobControlClient.isControlling || MobControlClient.controlledMobId <= 0) return;
        if (mc.field_1687 == null) return;
        
        // Each call scans the world's entities linearly for the controlled id and uses the first
        // class_1308 match.
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                // For example, a mob height of 0.3 forces false, while 1.8 keeps the original
                // result.
                if (mob.method_17682() <= 1.0f) {
                    cir.setReturnValue(false);
                }
                // The loop stops at the first match whatever its height; if no entity has the id,
                // the original result stands.
                break;
            }
        }
    }
}
