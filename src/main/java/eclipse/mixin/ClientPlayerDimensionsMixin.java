package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to make the player's client-side collision box match the controlled mob's dimensions.
 */
@Mixin(class_1309.class)
public class ClientPlayerDimensionsMixin {
    
    @Inject(method = "method_18377(Lnet/minecraft/class_4050;)Lnet/minecraft/class_4048;", 
            at = @At("HEAD"), cancellable = true)
    private void onGetDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        class_1309 self = (class_1309) (Object) this;
        class_310 mc = class_310.method_1551();
        
        // Only apply to local player
        if (mc.field_1724 == null || self != mc.field_1724) return;
        
        // Check if we're controlling a mob
        if (!MobControlClient.isControlling || MobControlClient.controlledMobId <= 0) return;
        if (mc.field_1687 == null) return;
        
        // Find the controlled mob and return its dimensions
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                // Uses the same pose the player was asked for. If the mob is not found, the
                // player's own dimensions are returned.
                class_4048 mobDimensions = mob.method_18377(pose);
                cir.setReturnValue(mobDimensions);
                return;
            }
        }
    }
}
