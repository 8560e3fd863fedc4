/*
 * Cancels two movement hooks for the local player on the client, reading the static flags shared
 * through MobControlClient. Both injections run the same checks at HEAD. Free-cam mode without a
 * controlled mob cancels at once. Otherwise, while controlling, the world's entities are scanned
 * for the one whose id equals controlledMobId, and the hook is cancelled only if that entity is a
 * class_1308 whose method_17682 value is at most 1.0F.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips block slow-down and block push-out for the local player while in mob
 * control free-cam mode, or while controlling a mob no taller than one block.
 */
@Mixin(class_1297.class)
public class ClientPlayerSlowMovementMixin {

    /**
     * Skip block-induced slow movement for the local player.
     */
    @Inject(method = "method_5844(Lnet/minecraft/class_2680;Lnet/minecraft/class_243;)V", at = @At("HEAD"), cancellable = true)
    private void onSlowMovement(class_2680 state, class_243 multiplier, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        class_310 client = class_310.method_1551();
        // Identity comparison with client.field_1724 limits the hook to that one instance; every
        // other entity, and the case where field_1724 is null, falls through to vanilla.
        if (client.field_1724 != null && self == client.field_1724) {
            // Free-cam mode without a controlled mob
            if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
                ci.cancel();
                return;
            }
            // An id of zero or below counts as no controlled mob, and the null check on field_1687
            // guards the loop below.
            if (MobControlClient.isControlling && MobControlClient.controlledMobId > 0 && client.field_1687 != null) {
                for (class_1297 entity : client.field_1687.method_18112()) {
                    if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                        if (mob.method_17682() <= 1.0F) {
                            ci.cancel();
                        }
                        // The scan stops at the first class_1308 with a matching id. A value above
                        // 1.0F, for example 1.95F, leaves the hook running normally, and so does
                        // finding no match at all.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Skip pushing the local player out of blocks.
     */
    @Inject(method = "method_5632(DDD)V", at = @At("HEAD"), cancellable = true)
    private void onPushOutOfBlocks(double x, double y, double z, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && self == client.field_1724) {
            // Free-cam mode without a controlled mob
            if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
                ci.cancel();
                return;
            }
            // Repeats the check in onSlowMovement, so a player whose mob skips slow-down also
            // skips being pushed out.
            if (MobControlClient.isControlling && MobControlClient.controlledMobId > 0 && client.field_1687 != null) {
                for (class_1297 entity : client.field_1687.method_18112()) {
                    if (entity.method_5628() == MobControlClient.controlledMobId && entity instanceof class_1308 mob) {
                        if (mob.method_17682() <= 1.0F) {
                            ci.cancel();
                        }
                        return;
                    }
                }
            }
        }
    }
}
