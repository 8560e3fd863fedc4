/*
 * Runs after method_64397 on every class_1309 and reacts only when the hit landed on a class_1308
 * whose id is a value in MobControl.controlledMobs. The matching key is looked up as a player
 * through the server's method_3760 list. That player is pushed with method_6005 when the source
 * has an attacker entity, and gets status byte 2 through method_8421 either way.
 */
package eclipse.mixin;

import eclipse.MobControl;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class MobDamageMixin {
    
    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("RETURN"))
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // A false return means the original method rejected the damage, so nothing reaches the
        // controlling player.
        if (!cir.getReturnValue()) return;
        
        class_1309 self = (class_1309) (Object) this;
        
        if (self instanceof class_1308 mob) {
            // Check if any player has control of this mob
            for (Map.Entry<UUID, Integer> entry : MobControl.controlledMobs.entrySet()) {
                // The Integer value is unboxed for this comparison, so ids are compared by value
                // rather than by object identity.
                if (entry.getValue() == mob.method_5628()) {
                    if (mob.method_73183().method_8503() != null) {
                        class_3222 player = mob.method_73183().method_8503()
                            .method_3760().method_14602(entry.getKey());
                        if (player != null) {
                            class_1297 attacker = source.method_5529();
                            
                            // Check if attacked by an entity - if so, knock back the player
                            if (attacker != null) {
                                // Apply knockback to the rider
                                double dx = attacker.method_23317() - player.method_23317();
                                // dx and dz point from the player to the attacker; an attacker at
                                // x 10 with the player at x 7 gives dx 3.
                                double dz = attacker.method_23321() - player.method_23321();
                                
                                player.method_6005(0.4, dx, dz);
                                player.field_6037 = true;
                            }
                            
                            // Send damage effect packet to client
                            // Damage status for damage flash
                            player.method_51469().method_8421(player, (byte) 2);
                        }
                    }
                    break;
                }
            }
        }
    }
}
