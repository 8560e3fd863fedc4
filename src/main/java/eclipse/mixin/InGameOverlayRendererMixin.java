/*
 * Overrides the result of class_4603.method_24225 for the local player while a mob is controlled.
 * It scans the client world's entities for the controlled id, and when that class_1308 has a
 * method_17682 value of 1.0 or less, it returns null instead of running the original method. Every
 * other case falls through to the original.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    
    @Inject(method = "method_24225(Lnet/minecraft/class_1657;)Lnet/minecraft/class_2680;", at = @At("HEAD"), cancellable = true)
    private static void onGetInWallBlockState(class_1657 player, CallbackInfoReturnable<class_2680> cir) {
        class_310 client = class_310.method_1551();
        
        if (client.field_1724 != null && player == client.field_1724 && MobControlClient.isControlling && 
            MobControlClient.controlledMobId > 0 && client.field_1687 != null) {
            for (class_1297 entity : client.field_1687.method_18112()) {
                if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                    float mobHeight = mob.method_17682();
                    
                    if (mobHeight <= 1.0f) {
                        cir.setReturnValue(null);
                    }
                    // Stops at the first id match either way: a value of 0.9 returns null, while
                    // 1.95 leaves the original result.
                    break;
                }
            }
        }
    }
}
