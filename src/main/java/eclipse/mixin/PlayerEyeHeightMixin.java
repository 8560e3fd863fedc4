/*
 * Hooks method_55694 on class_1309 at its head with a cancellable injection, but the handler sets
 * no return value, so the original method's result is always used.
 */
package eclipse.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class PlayerEyeHeightMixin {
    @Inject(method = "method_55694(Lnet/minecraft/class_4050;)Lnet/minecraft/class_4048;", at = @At("HEAD"), cancellable = true)
    private void onGetBaseDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
    }
}
