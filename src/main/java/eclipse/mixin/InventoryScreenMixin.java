package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;
import net.minecraft.class_7833;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public class InventoryScreenMixin {
    
    /**
     * The entity argument is ignored: whenever a mob is controlled and found, it is drawn instead.
     * Otherwise nothing is cancelled and the original draws the entity passed in.
     */
    @Inject(
        method = "method_2486(Lnet/minecraft/class_332;IIIIIFFFLnet/minecraft/class_1309;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void drawMobEntity(
            class_332 context, 
            int x1, 
            int y1, 
            int x2, 
            int y2, 
            int size, 
            float yOffset, 
            float mouseX, 
            float mouseY, 
            class_1309 entity,
            CallbackInfo ci) {
        
        // Check if we're controlling a mob
        if (MobControlClient.isControlling && MobControlClient.controlledMobId > 0) {
            class_310 client = class_310.method_1551();
            // Returning without cancelling lets the original drawing run.
            if (client.field_1687 == null) return;
            
            // Find the mob we're controlling
            for (class_1297 e : client.field_1687.method_18112()) {
                if (e.method_5628() == MobControlClient.controlledMobId && e instanceof class_1308 mob) {
                    // Store original rotation values
                    float originalYaw = mob.method_36454();
                    // The draw below writes these rotation fields on the live mob, so they are
                    // saved first and written back after method_48472.
                    float originalBodyYaw = mob.field_6283;
                    float originalHeadYaw = mob.field_6241;
                    float originalPitch = mob.method_36455();
                    
                    // Get mob dimensions
                    float mobHeight = mob.method_17682();
                    float mobWidth = mob.method_17681();
                    float maxDimension = Math.max(mobHeight, mobWidth);
                    
                    // Calculate scaling factor based on reference human size (1.8 blocks tall)
                    // Mobs larger than a human are shrunk to fit
                    float humanHeight = 1.8f;
                    // The factor never drops below 1, so mobs up to 1.8 keep the given size and
                    // are never enlarged. A mob 2.7 tall gives 1.5, so a size of 30 becomes 20,
                    // cast to int before use.
                    float scaleFactor = Math.max(1.0f, maxDimension / humanHeight);
                    
                    // Mobs up to human size keep the original size
                    float adjustedSize = size / scaleFactor;
                    
                    // Calculate mouse delta for rotation
                    float centerX = (x1 + x2) / 2.0F;
                    float centerY = (y1 + y2) / 2.0F;
                    // Dividing the mouse offset by 40 before atan keeps each angle within ±π/2
                    // radians. A mouse 40 pixels left of centre gives atan(1) ≈ 0.785, so the body
                    // yaw becomes about 195.7.
                    float horizontalAngle = (float)Math.atan((centerX - mouseX) / 40.0F);
                    float verticalAngle = (float)Math.atan((centerY - mouseY) / 40.0F);
                    
                    // Create rotation quaternions for proper Y-up orientation
                    // Start with 180° Z-axis rotation to flip upside down to right-side up
                    Quaternionf rotation = class_7833.field_40718.rotationDegrees(180.0F);
                    // Then apply subtle pitch based on mouse position
                    Quaternionf pitchRotation = class_7833.field_40714.rotationDegrees(verticalAngle * 20.0F);
                    // The multiply uses pitchRotation before it is conjugated. The conjugate below
                    // must stay after this line, or rotation would get the inverted pitch.
                    rotation.mul(pitchRotation);
                    
                    // Apply smaller rotation values to make the rendering more upright
                    mob.field_6283 = 180.0f + horizontalAngle * 20.0f;  // Body yaw offset for natural facing
                    mob.method_36456(180.0f + horizontalAngle * 40.0f);  // Yaw for looking left/right
                    mob.method_36457(-verticalAngle * 20.0f);  // Pitch for looking up/down (negative for correct direction)
                    // Copied after the yaw setter so the head matches the new yaw, not the saved
                    // one.
                    mob.field_6241 = mob.method_36454();  // Sync head rotation with current yaw
                    
                    // Create the offset (half the mob's height plus the given offset)
                    // Positive value pushes the mob up
                    Vector3f offset = new Vector3f(0.0f, mob.method_17682() / 2.0F + yOffset, 0.0F);
                    
                    // Invert the pitch rotation for the entity renderer
                    pitchRotation.conjugate();
                    
                    class_490.method_48472(
                        context,
                        x1,
                        y1,
                        x2,
                        y2,
                        (int)adjustedSize,
                        offset,
                        rotation,
                        pitchRotation,
                        mob
                    );
                    
                    // Restore original rotation values to avoid affecting the actual mob
                    mob.method_36456(originalYaw);
                    mob.field_6283 = originalBodyYaw;
                    mob.field_6241 = originalHeadYaw;
                    mob.method_36457(originalPitch);
                    
                    // Cancel the original method to use our custom version
                    ci.cancel();
                    // Only the first mob with the controlled id is drawn.
                    return;
                }
            }
        }
    }
}
