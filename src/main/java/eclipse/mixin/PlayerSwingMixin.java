/*
 * When a server player controlling a mob swings a hand, the same hand swing is replayed on the mob
 * at the head of method_6104, without cancelling the player's own swing. For a class_1439 mob it
 * also sets the attack tick counter to 10 through IronGolemEntityAccessor and sends status byte 4
 * for it through method_73183().method_8421.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class PlayerSwingMixin {
    @Inject(method = "method_6104(Lnet/minecraft/class_1268;)V",
            at = @At("HEAD"))
    private void onSwingHand(class_1268 hand, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        if (MobControl.isControlling(player)) {
            class_1308 mob = MobControl.getControlledMob(player);
            if (mob != null) {
                // Sync visible animation with mob
                mob.method_6104(hand);
                if (mob instanceof class_1439 golem) {
                    ((IronGolemEntityAccessor) golem).setAttackTicksLeft(10);
                    golem.method_73183().method_8421(golem, (byte) 4);
                }
            }
        }
    }
}
