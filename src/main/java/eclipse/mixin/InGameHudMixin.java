/*
 * Hides two target methods of class_329 and adds a caption while the client is in mob-control mode
 * but not controlling a mob. Both HEAD injections cancel their target outright, and the RETURN
 * injection draws a fixed string centred near the top of the screen. All three read the same two
 * static flags on MobControlClient, so they switch together. Once isControlling becomes true, the
 * original methods run unchanged and no caption appears.
 */
package eclipse.mixin;

import eclipse.MobControlClient;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {
    
    /**
     * Client instance supplied by the target class; onRenderReturn reads its field_1724 as a guard
     * and takes its text measurer and window width from it.
     */
    @Shadow @Final private class_310 field_2035;
    
    static {
        System.out.println("[MobControl] InGameHudMixin class loaded!");
    }
    
    @Inject(method = "method_1760(Lnet/minecraft/class_332;)V", at = @At("HEAD"), cancellable = true)
    private void onRenderStatusBars(class_332 context, CallbackInfo ci) {
        System.out.println("[MobControl] renderStatusBars called - inMobControlMode=" + MobControlClient.inMobControlMode + ", isControlling=" + MobControlClient.isControlling);
        if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
            ci.cancel();
        }
    }
    
    @Inject(method = "method_1759(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("HEAD"), cancellable = true)
    private void onRenderHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (MobControlClient.inMobControlMode && !MobControlClient.isControlling) {
            ci.cancel();
        }
    }
    
    @Inject(method = "method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
    private void onRenderReturn(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (MobControlClient.inMobControlMode && !MobControlClient.isControlling && field_2035.field_1724 != null) {
            String text = "Soul Steal Mode is active";
            int textWidth = field_2035.field_1772.method_1727(text);
            int screenWidth = field_2035.method_22683().method_4486();
            // Integer centring: with a screen width of 321 and a text width of 120, x is (321 -
            // 120) / 2 = 100, so an odd leftover rounds down.
            int x = (screenWidth - textWidth) / 2;
            int y = 10;
            
            context.method_25303(field_2035.field_1772, text, x, y, 0xFF00FFFF);
        }
    }
}
