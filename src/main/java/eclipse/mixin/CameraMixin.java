package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for handling camera position when controlling a mob.
 * In first-person mode, positions camera at mob's eye height.
 * In third-person, stays at player position (shoulder-level).
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow private class_1297 field_18711; // focusedEntity
    
    @Shadow protected abstract void method_19327(double x, double y, double z); // setPos
    @Shadow protected abstract void method_19324(float dx, float dy, float dz); // move
    
    /**
     * Injected at TAIL so it runs after the normal placement and overrides it.
     */
    @Inject(method = "method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V",
            at = @At("TAIL"))
    private void onUpdate(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // Only adjust camera if we're controlling a mob
        if (!MobControlClient.isControlling || MobControlClient.controlledMobId <= 0) return;
        
        class_310 mc = class_310.method_1551();
        // Without a world or local player there is nothing to position against.
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        
        // Find the controlled mob
        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                // Calculate interpolated player position (where we want the camera)
                class_243 lerpedPos = mc.field_1724.method_30950(tickDelta);
                
                float mobEyeHeight = mob.method_5751();
                
                if (!thirdPerson) {
                    // FIRST-PERSON: Position camera at mob's eye height
                    // Camera Y = player position + mob's eye height offset
                    double cameraY = lerpedPos.field_1351 + mobEyeHeight;
                    // First person sets an absolute position: lerped y 64.0 with mob eye height
                    // 0.5 puts the camera at 64.5.
                    method_19327(lerpedPos.field_1352, cameraY, lerpedPos.field_1350);
                } else {
                    // THIRD-PERSON: Stay at player position (shoulder level)
                    // Adjust the shoulder pivot point for mobs with different body heights
                    float playerEyeHeight = mc.field_1724.method_5751();
                    float heightDiff = mobEyeHeight - playerEyeHeight;
                    // Third person moves relative to the normal placement: mob eye 0.4 with player
                    // eye 1.6 shifts the camera by -1.2.
                    method_19324(0, heightDiff, 0);
                }
                // Stops at the first match, since ids identify one entity.
                break;
            }
        }
    }
}
