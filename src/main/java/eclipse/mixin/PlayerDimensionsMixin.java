/*
 * Makes a server player who controls a mob take that mob's size for the requested pose. The hook
 * runs at the head of method_18377 on class_1309, so it sees every living entity, but only
 * class_3222 instances with a non-null controlled mob from MobControl are changed.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class PlayerDimensionsMixin {
    @Inject(method = "method_18377(Lnet/minecraft/class_4050;)Lnet/minecraft/class_4048;",
            at = @At("HEAD"), cancellable = true)
    private void onGetDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        class_1309 self = (class_1309)(Object)this;
        if (self instanceof class_3222 serverPlayer) {
            class_1308 controlledMob = MobControl.getControlledMob(serverPlayer);
            if (controlledMob != null) {
                // Get the actual dimensions from the mob entity
                class_4048 mobDimensions = controlledMob.method_18377(pose);
                // Setting the return value cancels the original method, so the player's own
                // dimensions are not computed in this case.
                cir.setReturnValue(mobDimensions);
            }
        }
    }
}
