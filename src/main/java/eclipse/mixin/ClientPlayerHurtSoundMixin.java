/*
 * While controlling a mob, cancels method_5783 calls on class_746 whose sound registry id contains
 * either of two hurt-sound substrings.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_3414;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin to suppress player hurt sounds while controlling a mob.
 */
@Mixin(class_746.class)
public class ClientPlayerHurtSoundMixin {
    
    @Inject(method = "method_5783(Lnet/minecraft/class_3414;FF)V", at = @At("HEAD"), cancellable = true)
    private void onPlaySound(class_3414 sound, float volume, float pitch, CallbackInfo ci) {
        if (MobControlClient.isControlling) {
            // The id is looked up in field_41172 and turned into a string, so a substring match
            // also catches ids in any namespace that contain those texts.
            String soundId = class_7923.field_41172.method_10221(sound).toString();
            if (soundId.contains("entity.player.hurt") || soundId.contains("entity.generic.hurt")) {
                ci.cancel();
            }
        }
    }
}
