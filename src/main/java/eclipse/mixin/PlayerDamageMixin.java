package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1420;
import net.minecraft.class_1432;
import net.minecraft.class_1439;
import net.minecraft.class_1453;
import net.minecraft.class_1528;
import net.minecraft.class_1545;
import net.minecraft.class_1560;
import net.minecraft.class_1589;
import net.minecraft.class_1606;
import net.minecraft.class_1634;
import net.minecraft.class_1665;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4466;
import net.minecraft.class_8103;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class PlayerDamageMixin {
    /**
     * Runs before class_3222's method_64397. While a mob is controlled, the mob takes the hit, and
     * every path that decides returns false so the original body is skipped.
     */
    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true)
    private void onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The mixin is merged into class_3222, so at runtime `this` is that player; the Object
        // cast gets past the compile-time type.
        class_3222 player = (class_3222) (Object) this;

        if (MobControl.isControlling(player)) {
            class_1308 mob = MobControl.getControlledMob(player);
            // Controlling with no mob found sets no return value, so the player's own damage
            // handling runs as usual.
            if (mob == null) return;

            // Endermen dodge projectiles by teleporting
            if (mob instanceof class_1560 && source.method_5526() instanceof class_1665) {
                // Try up to 10 times to find a valid teleport position
                for (int i = 0; i < 10; i++) {
                    // Each offset is (draw - 0.5) * 8; a draw of 0 gives -4, 0.75 gives 2.0 and 1
                    // gives 4.
                    double offsetX = (player.method_59922().method_43058() - 0.5) * 8.0;
                    double offsetY = (player.method_59922().method_43058() - 0.5) * 8.0;
                    double offsetZ = (player.method_59922().method_43058() - 0.5) * 8.0;

                    // The space check moves the mob's box by the offset, not the player's box, so
                    // the target is only free if the mob stands where the player does.
                    double newX = player.method_23317() + offsetX;
                    double newY = player.method_23318() + offsetY;
                    double newZ = player.method_23321() + offsetZ;

                    // Check if the new position is free of obstacles
                    if (player.method_51469().method_8587(mob,
                            mob.method_5829().method_989(offsetX, offsetY, offsetZ))) {
                        // Instead of teleporting the mob, teleport the player
                        player.method_6082(newX, newY, newZ, false);

                        // Play teleport sound
                        player.method_51469().method_43128(null,
                                player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_14879, player.method_5634(),
                                1.0f, 1.0f);

                        // Don't damage the player since we're dodging
                        cir.setReturnValue(false);
                        // The first free spot ends the search and the remaining tries are skipped.
                        return;
                    }
                }
                // If we couldn't find a valid position after 10 tries, just block the damage
                cir.setReturnValue(false);
                // The hit is refused whether or not a spot was found, so this pairing never
                // reaches the mob.
                return;
            }

            // Small mobs take no damage of this type
            if (source.method_49708(class_8111.field_42340)) {
                // The limit is inclusive: 1.0 is refused and 1.01 goes on to the later checks.
                if (mob.method_17682() <= 1.0f) {
                    cir.setReturnValue(false);
                    return;
                }
            }

            // The listed mobs are immune to this damage type
            if (source.method_49708(class_8111.field_42345)) {
                // Classes match by instanceof and the two class_1299 values by exact type; since
                // every match leads to the same result, their order is free.
                if (mob instanceof class_1432 ||
                        mob instanceof class_1420 ||
                        mob instanceof class_4466 ||
                        mob instanceof class_1634 ||
                        mob instanceof class_1545 ||
                        mob instanceof class_1453 ||
                        mob.method_5864() == class_1299.field_38384 ||
                        mob.method_5864() == class_1299.field_37419 ||
                        mob instanceof class_1528 ||
                        mob instanceof class_1589 ||
                        mob instanceof class_1606 ||
                        mob instanceof class_1439
                ) {
                    cir.setReturnValue(false);
                    return;
                }
            }

            // Fire-immune mobs ignore damage with this tag
            if (source.method_48789(class_8103.field_42246) && (mob.method_5753())) {
                // Both the tag and method_5753 on the mob are needed; the tag alone lets the
                // damage through.
                cir.setReturnValue(false);
                return;
            }

            // Only pass damage to mob if it wasn't blocked
            mob.method_64397(player.method_51469(), source, amount);

            // Knockback logic
            class_1297 attacker = source.method_5529();
            // Knockback needs an attacker entity. Offsets run from player to attacker: an attacker
            // 3 blocks along +x gives dx = 3, dz = 0.
            if (attacker != null) {
                double dx = attacker.method_23317() - player.method_23317();
                double dz = attacker.method_23321() - player.method_23321();
                double knockbackStrength = 0.4;
                player.method_6005(knockbackStrength, dx, dz);
                player.field_6037 = true;
            }

            // Set hurt animation timers
            player.field_6235 = 10;
            player.field_6254 = 10;

            // Reached after the mob took the damage, so the player's original handler never runs
            // here.
            cir.setReturnValue(false); // Always block the original damage
        }
    }
}
