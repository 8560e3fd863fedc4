/*
 * Forces method_26225 on class_4970.class_4971 to report false while the client is in mob control
 * mode but not actually controlling a mob.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_310;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side mixin to disable chunk occlusion culling while in mob control mode.
 */
@Mixin(class_4970.class_4971.class)
public class ClientChunkCullingMixin {
    
    /**
     * Injected at RETURN, so the original result is computed first and is only overridden in that
     * one state.
     */
    @Inject(method = "method_26225()Z", at = @At("RETURN"), cancellable = true)
    private void onIsOpaque(CallbackInfoReturnable<Boolean> cir) {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.field_1724 != null) {
            // Both flags are read from MobControlClient; outside this combination the original
            // value is kept.
            if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
                cir.setReturnValue(false);
            }
        }
    }
}
