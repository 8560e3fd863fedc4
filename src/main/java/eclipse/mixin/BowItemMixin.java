/*
 * Two HEAD injections on class_1753 hand bow use over to a controlled mob, and act only when the
 * user is a class_3222 that MobControl reports as controlling a mob of one of four accepted types.
 * onUse starts the use on the given hand and returns field_21466, so the original use logic is
 * skipped. onStoppedUsing then cancels the original release and, if the draw was long enough,
 * spawns an arrow from the mob's position and rotation, plays a sound and credits a stat to the
 * player. The draw progress is measured from the bow stack's use time for the mob, not for the
 * player.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1613;
import net.minecraft.class_1627;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1744;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_4836;
import net.minecraft.class_9254;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for handling bow usage when controlling a bow-wielding mob.
 */
@Mixin(class_1753.class)
public class BowItemMixin {

    /**
     * When a controlling player tries to use a bow with a bow-wielding controlled mob,
     * shoot the bow on behalf of the mob.
     */
    @Inject(method = "method_7836(Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1269;", 
            at = @At("HEAD"), cancellable = true)
    private void onUse(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // Users that are not class_3222, and players that are not controlling, fall through to the
        // original method unchanged.
        if (!(user instanceof net.minecraft.class_3222 player)) return;
        
        if (!MobControl.isControlling(player)) return;
        
        class_1308 controlledMob = MobControl.getControlledMob(player);
        // A null controlled mob fails every instanceof test, so it also leaves the original
        // behaviour in place; onStoppedUsing repeats this same four-type check.
        if (!(controlledMob instanceof class_1613 || controlledMob instanceof class_1627 
                || controlledMob instanceof class_4836 || controlledMob instanceof class_9254)) return;
        
        // Start using the bow on the mob's behalf
        user.method_5998(hand);
        user.method_6019(hand);
        // Setting a return value on a cancellable HEAD injection stops the original method body
        // from running.
        cir.setReturnValue(class_1269.field_21466);
    }

    /**
     * When the controlling player stops using the bow, shoot the arrow on the mob's behalf.
     */
    @Inject(method = "method_7840(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;I)Z", 
            at = @At("HEAD"), cancellable = true)
    private void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks, CallbackInfoReturnable<Boolean> cir) {
        if (!(user instanceof net.minecraft.class_3222 player)) return;
        
        if (!MobControl.isControlling(player)) return;
        
        class_1308 controlledMob = MobControl.getControlledMob(player);
        if (!(controlledMob instanceof class_1613 || controlledMob instanceof class_1627 
                || controlledMob instanceof class_4836 || controlledMob instanceof class_9254)) return;
        
        // Cancel normal bow behavior
        cir.setReturnValue(true);
        
        // Fire the arrow on behalf of the mob
        int useTime = stack.method_7935(controlledMob) - remainingUseTicks;
        // useTime is the stack's maximum use time for the controlled mob minus the ticks still
        // remaining.
        float pullProgress = class_1753.method_7722(useTime);
        // The original release is already cancelled above, so a draw under 0.1 returns with no
        // arrow, no sound and no stat.
        if (pullProgress < 0.1F) return;
        
        // Only the arrow creation and spawning depend on method_8608 being false; the sound and
        // stat steps below run in both cases.
        if (!world.method_8608()) {
            class_1744 arrowItem = (class_1744) class_1802.field_8107;
            class_1799 arrowStack = new class_1799(class_1802.field_8107);
            // A new arrow stack is built for each shot, so this handler takes no ammunition from
            // the player; the bow stack is passed along with it.
            class_1665 arrow = arrowItem.method_7702(world, arrowStack, controlledMob, stack);
            
            // Apply a status effect to arrows shot by this mob type
            if (controlledMob instanceof class_9254 && arrow instanceof class_1667 arrowEntity) {
                // Applied only when the mob is a class_9254 and the created arrow is a class_1667.
                arrowEntity.method_7463(new class_1293(class_1294.field_5899, 100, 0));
            }
            
            // Position arrow at mob's position
            arrow.method_5814(controlledMob.method_23317(), controlledMob.method_23320() - 0.1, controlledMob.method_23321());
            // Speed scales linearly with the draw: a progress of 0.5 gives 1.5 and a full draw
            // gives 3.0, aimed along the mob's method_36455 and method_36454 values.
            arrow.method_24919(controlledMob, controlledMob.method_36455(), controlledMob.method_36454(), 0.0F, pullProgress * 3.0F, 1.0F);
            
            // Exact float equality, so only a progress of exactly 1.0F sets the flag.
            if (pullProgress == 1.0F) {
                arrow.method_7439(true); // Critical hit for full charge
            }
            
            arrow.field_7572 = class_1665.class_1666.field_7592;
            world.method_8649(arrow);
        }
        
        // Pitch is 1/(r*0.4+1.2) + progress*0.5; for example r=0.5 at full draw gives 1/1.4 ≈
        // 0.714, plus 0.5, for about 1.21.
        world.method_43128(null, controlledMob.method_23317(), controlledMob.method_23318(), controlledMob.method_23321(), 
                          class_3417.field_14600, class_3419.field_15248, 1.0F, 1.0F / (world.method_8409().method_43057() * 0.4F + 1.2F) + pullProgress * 0.5F);
        
        // The stat is credited to the controlling player and keyed by the bow stack's item, not by
        // the mob.
        player.method_7259(class_3468.field_15372.method_14956(stack.method_7909()));
    }
}
