/*
 * After class_584.setAngles finishes, overwrites field_3674 on the two shadowed parts, but only
 * for the parrot whose id equals MobControlClient.controlledMobId while controlling. When the
 * local player's method_24828 is false, the value follows world time scaled by 1.5 through
 * method_15374, then is cubed and multiplied by 1.2; otherwise both parts are set to zero.
 * Injecting at TAIL means these values replace whatever the original body set.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1453;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_584;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_584.class)
public class ParrotEntityModelMixin {
    
    @Shadow @Final private class_630 field_27459;
    @Shadow @Final private class_630 field_27460;
    
    @Inject(method = "setAngles(Lnet/minecraft/class_1453;FFFFF)V", at = @At("TAIL"))
    private void onSetAngles(class_1453 parrotEntity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        if (MobControlClient.isControlling && MobControlClient.controlledMobId == parrotEntity.method_5628()) {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null && client.field_1687 != null) {
                // When player is not on ground, make parrot flap wings
                if (!client.field_1724.method_24828()) {
                    long time = client.field_1687.method_8510();
                    float flapTime = time * 1.5f;
                    float wingAngle = class_3532.method_15374(flapTime);
                    // Cube the wave to sharpen the flap
                    float cubedWingAngle = wingAngle * wingAngle * wingAngle;
                    // Cubing keeps the sign: a wingAngle of 0.5 gives 0.125, then 0.15.
                    float flapAmount = cubedWingAngle * 1.2f;
                    this.field_27459.field_3674 = flapAmount;
                    // The second part gets the negated value, so the two move as mirror images.
                    this.field_27460.field_3674 = -flapAmount;
                } else {
                    // Reset wings when on ground
                    this.field_27459.field_3674 = 0.0f;
                    this.field_27460.field_3674 = 0.0f;
                }
            }
        }
    }
}
