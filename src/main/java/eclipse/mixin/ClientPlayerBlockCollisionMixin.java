/*
 * At the start of each method_6007 call on the local class_746, resets field_5960 to false when
 * not in mob control mode, unless method_7325 returns true.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin that clears the local player's no-clip state outside mob control mode.
 */
@Mixin(class_746.class)
public class ClientPlayerBlockCollisionMixin {
    
    @Inject(method = "method_6007()V", at = @At("HEAD"))
    private void onTickMovement(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        
        // A field_5960 left set after leaving mob control mode is cleared on the next call; while
        // in the mode it is left untouched.
        if (!MobControlClient.inMobControlMode && player.field_5960 && !player.method_7325()) {
            player.field_5960 = false;
        }
    }
}
