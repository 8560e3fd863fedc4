package eclipse.mixin;

import eclipse.MobControlClient;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Shadow
    @Final
    private class_310 field_4015;

    /**
     * Inject into updateCrosshairTarget to override behavior when controlling a mob.
     * Updates the hitResult to show what the controlled entity is looking at.
     */
    @Inject(method = "method_3190(F)V", at = @At("HEAD"), cancellable = true)
    private void onUpdateCrosshairTarget(float tickProgress, CallbackInfo ci) {
        // If controlling a mob, update crosshair based on controlled mob's vision
        if (MobControlClient.isControlling && MobControlClient.controlledMobId > 0) {
            // Cancelled up front, so vanilla never overwrites these targets, even on the early
            // exit below.
            ci.cancel();

            var cameraEntity = field_4015.method_1560();
            // Only the entity target is cleared here; field_1765 keeps its previous value.
            if (cameraEntity == null || field_4015.field_1687 == null) {
                field_4015.field_1692 = null;
                return;
            }

            // Reach is 6 blocks when the local player's flag is set, otherwise 3.
            double maxDist = field_4015.field_1724.method_68878() ? 6.0 : 3.0;

            // Ray from camera (mob head) in look direction
            class_243 eyePos = cameraEntity.method_5836(tickProgress);
            class_243 lookVec = cameraEntity.method_5828(tickProgress);
            // The end point is eye position plus look direction times reach; a reach of 3 ends 3
            // blocks ahead.
            class_243 endPos = eyePos.method_1019(lookVec.method_1021(maxDist));

            // Find the closest entity that the controlled entity is looking at
            class_1297 closestEntity = null;
            // Starts at reach squared (9 or 36), so only hits within reach are kept. Distances
            // stay squared throughout, avoiding square roots.
            double closestDistSq = maxDist * maxDist;

            for (class_1297 entity : field_4015.field_1687.method_18112()) {
                // Skip the controlled entity itself, camera, spectators and dead entities
                if (entity.method_5628() == MobControlClient.controlledMobId ||
                    entity == cameraEntity ||
                    entity.method_7325() ||
                    !entity.method_5805()) {
                    continue;
                }

                // Check if ray intersects entity bounding box
                class_238 entityBox = entity.method_5829().method_1014(entity.method_5871());
                // The box is grown by the entity's margin before the segment test. An empty
                // Optional means a miss.
                Optional<class_243> entityOptional = entityBox.method_992(eyePos, endPos);

                if (entityOptional.isPresent()) {
                    class_243 hitPos = entityOptional.get();
                    double distSq = eyePos.method_1025(hitPos);
                    // Strict less-than means the first entity found wins on equal distance.
                    if (distSq < closestDistSq) {
                        closestDistSq = distSq;
                        closestEntity = entity;
                    }
                }
            }

            // Perform block raycast
            class_3965 blockHit = field_4015.field_1687.method_17742(new class_3959(
                eyePos,
                endPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                cameraEntity
            ));

            // Determine which hit is closer
            double blockDistSq = blockHit.method_17783() != class_239.class_240.field_1333
                ? eyePos.method_1025(blockHit.method_17784())
                : Double.MAX_VALUE;
            // Reuses the squared distance already found in the scan.
            double entityDistSq = closestEntity != null ? closestDistSq : Double.MAX_VALUE;

            // The less-or-equal test makes ties go to the entity over the block.
            if (closestEntity != null && entityDistSq <= blockDistSq) {
                field_4015.field_1692 = closestEntity;
                // Recomputes the intersection. The position fallback applies only if this second
                // test misses.
                Optional<class_243> entityOptional = closestEntity.method_5829().method_1014(closestEntity.method_5871()).method_992(eyePos, endPos);
                class_243 hitPos = entityOptional.orElse(new class_243(closestEntity.method_23317(), closestEntity.method_23318(), closestEntity.method_23321()));
                field_4015.field_1765 = new class_3966(closestEntity, hitPos);
            } else if (blockHit.method_17783() != class_239.class_240.field_1333) {
                field_4015.field_1692 = null;
                field_4015.field_1765 = blockHit;
            } else {
                // Miss - create a miss HitResult at the end of the ray
                field_4015.field_1692 = null;
                // A miss result at the ray's end, with no side or block position.
                field_4015.field_1765 = class_3965.method_17778(endPos, null, null);
            }
        }
    }
}
