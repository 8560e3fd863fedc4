/*
 * Two HEAD injections into class_1764 change crossbow handling for a class_3222 whose controlled
 * mob, taken from MobControl, is a class_1604 or class_4836. onUse starts the use action without
 * ammunition only when the stack is not already charged and method_18808(stack).method_7960() is
 * true; every other case returns to vanilla. onStoppedUsing then returns false on release under
 * the same empty-ammunition test, so vanilla release code is skipped for a draw started that way.
 */
package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1604;
import net.minecraft.class_1657;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_4836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts crossbow use for players controlling a crossbow-wielding mob.
 */
@Mixin(class_1764.class)
public class CrossbowItemMixin {

    /**
     * When controlling a crossbow-wielding mob, let the player start loading
     * the crossbow even without ammunition.
     */
    @Inject(
            method = "method_7836(Lnet/minecraft/class_1937;Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1269;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onUse(
            class_1937 world,
            class_1657 player,
            class_1268 hand,
            CallbackInfoReturnable<class_1269> cir
    ) {
        // Any class_1657 that is not a class_3222 goes straight to the vanilla method.
        if (player instanceof class_3222 serverPlayer) {
            if (MobControl.isControlling(serverPlayer)) {
                class_1308 controlledMob = MobControl.getControlledMob(serverPlayer);

                // If getControlledMob yields null, both instanceof tests are false and vanilla
                // handles the call.
                if (controlledMob instanceof class_1604 ||
                    controlledMob instanceof class_4836) {
                    class_1799 stack = player.method_5998(hand);

                    // If already charged, leave it to vanilla
                    if (class_1764.method_7781(stack)) {
                        // Returning without setReturnValue lets the original method body run.
                        return;
                    }

                    // If the player has ammunition, leave it to vanilla
                    if (!player.method_18808(stack).method_7960()) {
                        return;
                    }

                    // Otherwise start loading the crossbow
                    player.method_6019(hand);
                    // Setting a return value cancels the original body, so vanilla never handles
                    // the empty ammunition case; the caller receives field_21466.
                    cir.setReturnValue(class_1269.field_21466);
                }
            }
        }
    }

    /**
     * When controlling a crossbow-wielding mob without ammunition, skip the
     * vanilla release handling.
     */
    @Inject(
            method = "method_7840(Lnet/minecraft/class_1799;Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;I)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onStoppedUsing(
            class_1799 stack,
            class_1937 world,
            class_1309 user,
            int remainingUseTicks,
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (user instanceof class_3222 serverPlayer) {
            if (MobControl.isControlling(serverPlayer)) {
                var controlledMob = MobControl.getControlledMob(serverPlayer);

                if ((controlledMob instanceof class_1604 ||
                    controlledMob instanceof class_4836)
                        && user.method_18808(stack).method_7960()) {
                    // Returning false cancels the vanilla body; a mob of another type, or a stack
                    // with ammunition, falls through instead.
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
