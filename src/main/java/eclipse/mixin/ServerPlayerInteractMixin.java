/*
 * Filters entity-interaction packets before the class_3244 handler processes them for its player
 * field_14140. The target is resolved from the packet's entity id through
 * PlayerInteractEntityPacketAccessor and the player's method_51469 world, and a target that is
 * missing or fails method_5805 is dropped. A controlling player may only target class_1309
 * entities, and a player in mob-control mode cannot interact with the mob whose id is stored in
 * controlledMobs.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2824;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3244.class, priority = 1)
public class ServerPlayerInteractMixin {
    @Shadow public class_3222 field_14140;

    @Inject(method = "method_12062(Lnet/minecraft/class_2824;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void onPlayerInteractEntity(class_2824 packet, CallbackInfo ci) {
        int entityId = ((PlayerInteractEntityPacketAccessor) packet).getEntityId();
        class_3218 world = this.field_14140.method_51469();
        class_1297 entity = world.method_8469(entityId);

        if (entity != null && entity.method_5805()) {
            if (MobControl.isControlling(field_14140)) {
                // Only allow targeting living entities while controlling
                if (!(entity instanceof class_1309)) {
                    ci.cancel();
                    return;
                }
            }
            if (MobControl.playersInMobControlMode.contains(field_14140.method_5667())) {
                // Block interactions with the controlled mob itself
                Integer controlledMobId = MobControl.controlledMobs.get(field_14140.method_5667());
                // controlledMobs maps the player's method_5667 value to a boxed id; the null check
                // covers players in the mode with no mob, and the comparison unboxes it against
                // the packet's int id.
                if (controlledMobId != null && entityId == controlledMobId) {
                    ci.cancel();
                }
            }
        } else {
            // Cancel if entity doesn't exist in world
            ci.cancel();
        }
    }
}
