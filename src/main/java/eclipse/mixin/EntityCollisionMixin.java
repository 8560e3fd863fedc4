package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents collision between players and their controlled mobs.
 */
@Mixin(class_1297.class)
public class EntityCollisionMixin {

    /**
     * Prevent players from pushing away their controlled mob and vice versa.
     */
    @Inject(method = "method_5697(Lnet/minecraft/class_1297;)V", at = @At("HEAD"), cancellable = true)
    private void onPushAway(class_1297 entity, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;

        // The control map is only consulted on the server; on the client, vanilla pushing is left
        // alone.
        if (self.method_73183().method_8608()) {
            return;
        }

        // If this is a player and the other entity is their controlled mob, cancel the push
        if (self instanceof class_3222 player) {
            // Keyed by player UUID, holding the controlled mob's entity id. A missing entry means
            // not controlling.
            Integer controlledMobId = MobControl.controlledMobs.get(player.method_5667());
            // The Integer is unboxed against the int id, so this compares values, not references.
            if (controlledMobId != null && entity.method_5628() == controlledMobId) {
                ci.cancel();
                return;
            }
        }

        // If the other entity is a player controlling this mob, cancel the push
        if (entity instanceof class_3222 player) {
            // Both directions are checked, since either entity can be the one doing the pushing.
            Integer controlledMobId = MobControl.controlledMobs.get(player.method_5667());
            if (controlledMobId != null && self.method_5628() == controlledMobId) {
                ci.cancel();
            }
        }
    }
}
