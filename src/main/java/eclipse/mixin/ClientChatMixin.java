/*
 * Handles chat text and commands that begin with "mobcontrol debug" on the client, reading,
 * setting or clearing the arm position and rotation overrides kept as static fields in
 * DebugArmConfig. Both injected hooks reduce the input to a slash-free string and pass it to
 * handleDebugCommand. That method splits the string into tokens, checks the property and action,
 * and reports the outcome through method_7353. Every path in it cancels the callback, so a matched
 * message never reaches the original method.
 */
package eclipse.mixin;

import eclipse.DebugArmConfig;

import net.minecraft.class_2585;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClientChatMixin {
    
    @Inject(method = "sendChatMessage", at = @At("HEAD"), cancellable = true, require = 0)
    private void onChatMessage(String message, CallbackInfo ci) {
        if (message.startsWith("/mobcontrol debug")) {
            // Strip the leading slash so both entry points see the same format
            handleDebugCommand(message.substring(1), ci);
        }
    }
    
    /**
     * require = 0, here and above, lets the mixin apply even when the player class has no
     * sendCommand or sendChatMessage method, leaving only the paths that are found active.
     */
    @Inject(method = "sendCommand", at = @At("HEAD"), cancellable = true, require = 0)
    private void onSendCommand(String command, CallbackInfo ci) {
        if (command.startsWith("mobcontrol debug")) {
            handleDebugCommand(command, ci);
        }
    }
    
    /**
     * Token layout: 0 "mobcontrol", 1 "debug", 2 property, 3 action, and 4 to 6 the numbers.
     * Splitting on a single space means a doubled space yields an empty token, so "mobcontrol
     * debug  armPosition get" puts "" at index 2 and gets the invalid property reply.
     */
    private void handleDebugCommand(String message, CallbackInfo ci) {
        // The mixin body runs as part of class_746, so casting this through Object gives the
        // target type.
        class_746 player = (class_746)(Object)this;
        String[] parts = message.split(" ");
        
        // "mobcontrol debug armPosition" splits into 3 tokens, so it ends here with the usage
        // text.
        if (parts.length < 4) {
            player.method_7353(new class_2585("§c[MobControl] Usage: /mobcontrol debug <armPosition|armRotation> <get|set> [x y z]"), false);
            ci.cancel();
            return;
        }
        
        String property = parts[2];
        String action = parts[3];
        
        if (!property.equals("armPosition") && !property.equals("armRotation")) {
            player.method_7353(new class_2585("§c[MobControl] Invalid property. Use 'armPosition' or 'armRotation'"), false);
            ci.cancel();
            return;
        }
        
        if (action.equals("get")) {
            if (property.equals("armPosition")) {
                // Each axis falls back to its own default independently, while the status label
                // comes from DebugArmConfig's override check rather than from these null tests.
                float x = DebugArmConfig.overridePosX != null ? DebugArmConfig.overridePosX : 0.9f;
                float y = DebugArmConfig.overridePosY != null ? DebugArmConfig.overridePosY : -0.66f;
                float z = DebugArmConfig.overridePosZ != null ? DebugArmConfig.overridePosZ : -0.52f;
                String status = DebugArmConfig.isPositionOverridden() ? " (OVERRIDE)" : " (AUTO - Default)";
                player.method_7353(new class_2585("§a[MobControl] Arm Position" + status + ": " + x + " " + y + " " + z), false);
            } else {
                float x = DebugArmConfig.overrideRotX != null ? DebugArmConfig.overrideRotX : 10f;
                float y = DebugArmConfig.overrideRotY != null ? DebugArmConfig.overrideRotY : 0f;
                float z = DebugArmConfig.overrideRotZ != null ? DebugArmConfig.overrideRotZ : 10f;
                String status = DebugArmConfig.isRotationOverridden() ? " (OVERRIDE)" : " (AUTO - Default)";
                player.method_7353(new class_2585("§a[MobControl] Arm Rotation" + status + ": " + x + " " + y + " " + z), false);
            }
            ci.cancel();
            return;
        }
        
        if (action.equals("set")) {
            // Three numbers must follow "set", and any tokens after index 6 are ignored.
            if (parts.length < 7) {
                player.method_7353(new class_2585("§c[MobControl] Usage: /mobcontrol debug " + property + " set <x> <y> <z>"), false);
                ci.cancel();
                return;
            }
            
            // All three values are parsed before any field is written, so "set 1 2 abc" throws on
            // z and leaves the stored override unchanged.
            try {
                float x = Float.parseFloat(parts[4]);
                float y = Float.parseFloat(parts[5]);
                float z = Float.parseFloat(parts[6]);
                
                if (property.equals("armPosition")) {
                    DebugArmConfig.overridePosX = x;
                    DebugArmConfig.overridePosY = y;
                    DebugArmConfig.overridePosZ = z;
                    player.method_7353(new class_2585("§a[MobControl] Arm Position set to: " + x + " " + y + " " + z), false);
                } else {
                    DebugArmConfig.overrideRotX = x;
                    DebugArmConfig.overrideRotY = y;
                    DebugArmConfig.overrideRotZ = z;
                    player.method_7353(new class_2585("§a[MobControl] Arm Rotation set to: " + x + " " + y + " " + z), false);
                }
            } catch (NumberFormatException e) {
                player.method_7353(new class_2585("§c[MobControl] Invalid numbers. Use format: /mobcontrol debug " + property + " set <x> <y> <z>"), false);
            }
            // The callback is cancelled even after a parse failure, so the bad input is not passed
            // on to the original method.
            ci.cancel();
            return;
        }
        
        // Clearing goes through DebugArmConfig, after which a "get" reports the defaults shown
        // above.
        if (action.equals("clear")) {
            if (property.equals("armPosition")) {
                DebugArmConfig.clearPositionOverride();
                player.method_7353(new class_2585("§a[MobControl] Arm Position override cleared. Using automatic values."), false);
            } else {
                DebugArmConfig.clearRotationOverride();
                player.method_7353(new class_2585("§a[MobControl] Arm Rotation override cleared. Using automatic values."), false);
            }
            ci.cancel();
            return;
        }
        
        // Reached by any action other than get, set or clear, for example a misspelled "Get",
        // because matching is case-sensitive.
        player.method_7353(new class_2585("§c[MobControl] Invalid action. Use 'get', 'set', or 'clear'"), false);
        ci.cancel();
    }
}
