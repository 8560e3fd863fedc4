package eclipse.mixin;

import eclipse.MobControl;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1584;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4466;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the player controls a mob, the original method_7324 is cancelled on every path. Damage is
 * then dealt here in the mob's name. With no controlled mob, nothing in this handler acts.
 */
@Mixin(class_3222.class)
public class PlayerAttackMixin {
    
    /**
     * Bee entity ids are shared across all players and never removed by this class.
     */
    private static final Set<Integer> beesHaveStung = new HashSet<>();
    
    @Inject(method = "method_7324(Lnet/minecraft/class_1297;)V", at = @At("HEAD"), cancellable = true)
    private void onAttack(class_1297 target, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        class_1308 controlledMob = MobControl.getControlledMob(player);
        
        // Prevent attacking the controlled mob itself
        if (controlledMob != null && target.method_5628() == controlledMob.method_5628()) {
            ci.cancel();
            return;
        }
        
        // If controlling a mob, only allow attacking living entities
        if (controlledMob != null && !(target instanceof class_1309)) {
            ci.cancel();
            return;
        }
        
        // If controlling a mob, allow it to attack living entities
        if (controlledMob != null && target instanceof class_1309 livingTarget) {
            // Check cooldown to prevent rapid damage
            long currentTime = System.currentTimeMillis();
            // Each player has a 300 ms wall-clock cooldown: after a hit at 1000, a click at 1250
            // is dropped and one at 1300 goes through. The time is stored before the bee check, so
            // a bee that already stung still restarts the cooldown.
            Long lastAttack = MobControl.attackCooldowns.get(player.method_5667());
            if (lastAttack != null && currentTime - lastAttack < 300) { // 300ms cooldown
                ci.cancel();
                return;
            }
            MobControl.attackCooldowns.put(player.method_5667(), currentTime);
            
            // From here the original attack never runs; all damage comes from the code below.
            ci.cancel();
            
            // Get the mob's attack damage attribute
            float damage;
            try {
                damage = (float) controlledMob.method_45325(class_5134.field_23721);
            } catch (Exception e) {
                // If the attribute read throws, 2.0 is used instead.
                damage = 2.0f;
            }
            
            // Check specific mob types
            boolean isIronGolem = controlledMob instanceof class_1439;
            boolean isRavager = controlledMob instanceof class_1584;
            boolean isBee = controlledMob instanceof class_4466;
            // The Warden is matched by entity type, the others by instanceof. Its fixed damage
            // below is assigned last, so it wins if several flags hold.
            boolean isWarden = controlledMob.method_5864() == class_1299.field_38095;
            
            // Bees have special handling - they deal small damage and poison, then lose their stinger FOREVER
            if (isBee) {
                // Check if this specific bee has already been used to sting
                if (beesHaveStung.contains(controlledMob.method_5628())) {
                    // Bee has already stung and lost its stinger - do nothing
                    return;
                }
                
                // Mark this bee as having stung
                beesHaveStung.add(controlledMob.method_5628());
                
                class_4466 bee = (class_4466) controlledMob;
                
                // Bees deal 1 damage
                damage = 1.0f;
                
                // Reset hurt time to allow damage
                livingTarget.field_6008 = 0;
                livingTarget.field_6235 = 0;
                
                // Apply damage with bee as attacker - use the proper source type
                class_3218 serverWorld = player.method_51469();
                class_1282 damageSource = bee.method_48923().method_48801(bee);
                livingTarget.method_64397(serverWorld, damageSource, damage);
                
                // Apply poison effect (200 ticks = 10 seconds, level 0 = Poison I)
                livingTarget.method_6092(new class_1293(class_1294.field_5899, 200, 0));
                
                // Play bee sting sound
                bee.method_5783(class_3417.field_20606, 1.0f, 1.0f);
                
                // Mark the bee itself as having stung
                ((BeeEntityAccessor) bee).invokeSetHasStung(true);
                
                // The bee branch returns before the shared hurt reset, the knockback and the
                // method_6015 call below.
                return; // Don't do damage calculation for bees
            }
            
            // Set animations for special mobs
            if (isIronGolem) {
                // The fixed 15.0 replaces the attribute value read above.
                class_1439 golem = (class_1439) controlledMob;
                // Iron golems use a fixed attack damage
                damage = 15.0f;
                
                // Set attack ticks for animation
                ((IronGolemEntityAccessor) golem).setAttackTicksLeft(10);
                golem.method_73183().method_8421(golem, (byte) 4);
            }
            
            if (isRavager) {
                class_1584 ravager = (class_1584) controlledMob;
                // Ravagers use a fixed attack damage
                damage = 12.0f;
                
                // Trigger ravager attack animation
                ravager.method_73183().method_8421(ravager, (byte) 4);
                ravager.method_5783(class_3417.field_15240, 1.0f, 1.0f);
            }
            
            if (isWarden) {
                // Warden deals massive damage
                damage = 30.0f;
                
                // Trigger Warden attack animation and sound
                controlledMob.method_73183().method_8421(controlledMob, (byte) 4);
                controlledMob.method_5783(class_3417.field_38064, 1.0f, 1.0f);
            }
            
            // Reset hurt time to allow damage
            livingTarget.field_6008 = 0;
            livingTarget.field_6235 = 0;
            
            // Apply damage with the controlled mob as the attacker
            class_3218 serverWorld = player.method_51469();
            class_1282 damageSource = controlledMob.method_48923().method_48812(controlledMob);
            // The result of method_64397 is ignored, so the knockback and retargeting below happen
            // even when it returns false.
            livingTarget.method_64397(serverWorld, damageSource, damage);
            
            // Iron Golem knockback - launches entities upward
            if (isIronGolem) {
                class_1439 golem = (class_1439) controlledMob;
                double dx = livingTarget.method_23317() - golem.method_23317();
                double dz = livingTarget.method_23321() - golem.method_23321();
                // Horizontal distance only. A target at dx 3 and dz 4 gives dist 5 and a unit
                // direction of (0.6, 0.8). When dist is 0, dx and dz stay 0 and only the vertical
                // value applies.
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > 0) {
                    dx /= dist;
                    dz /= dist;
                }
                // Iron golems have extremely strong knockback - throws entities high
                double strength = 1.2;
                // For the unit direction (0.6, 0.8) this passes (0.72, 0.9, 0.96).
                livingTarget.method_18800(dx * strength, 0.9, dz * strength);
                livingTarget.field_6037 = true;
            }
            
            // Ravager knockback - strong forward knockback
            if (isRavager) {
                class_1584 ravager = (class_1584) controlledMob;
                double dx = livingTarget.method_23317() - ravager.method_23317();
                double dz = livingTarget.method_23321() - ravager.method_23321();
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > 0) {
                    dx /= dist;
                    dz /= dist;
                }
                // Weaker than the iron golem knockback
                double strength = 0.5;
                // For the unit direction (0.6, 0.8) this passes (0.3, 0.5, 0.4).
                livingTarget.method_18800(dx * strength, 0.5, dz * strength);
                livingTarget.field_6037 = true;
            }
            
            // Target the attacked entity for mob-to-mob aggro
            if (livingTarget instanceof class_1308 mobTarget) {
                // This call also passes through MobTargetMixin, whose redirect acts only on
                // class_3222 targets.
                mobTarget.method_5980(controlledMob);
            }
            
            // Called for every living target, mob or not.
            livingTarget.method_6015(controlledMob);
        }
    }
}
