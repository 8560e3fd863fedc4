package eclipse.mixin;

import eclipse.MobControl;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class MobDeathMixin {
    
    /**
     * At HEAD, so this runs before the original method_6078 body.
     */
    @Inject(method = "method_6078(Lnet/minecraft/class_1282;)V", at = @At("HEAD"))
    private void onMobDeath(class_1282 damageSource, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        
        // Check if this is a mob that was being controlled
        if (entity instanceof class_1308 mob) {
            // Past this check the world is cast to class_3218.
            if (mob.method_73183().method_8608()) return;
            
            // Skip if a player is still controlling this mob
            if (MobControl.controlledMobs.containsValue(mob.method_5628())) {
                // While the id is still in controlledMobs, the stored inventory is neither dropped
                // nor removed from mobInventories. The equipment only mirrors items that are dropped
                // from the inventory, so it is emptied before the original method can drop it too.
                for (class_1304 slot : class_1304.values()) mob.method_5673(slot, class_1799.field_8037);
                return;
            }
            
            // Drop inventory items when controlled mob dies
            class_2371<class_1799> mobInv = MobControl.mobInventories.remove(mob.method_5667());
            // remove() means each stored inventory is dropped at most once; null means nothing was
            // stored for this UUID.
            if (mobInv != null) {
                for (class_1304 slot : class_1304.values()) mob.method_5673(slot, class_1799.field_8037);
                class_3218 world = (class_3218) mob.method_73183();
                for (class_1799 stack : mobInv) {
                    if (!stack.method_7960()) {
                        // Each non-empty stack is copied and spawned at the mob's position, with
                        // method_6982(10) applied to it.
                        class_1542 itemEntity = new class_1542(world, 
                            mob.method_23317(), mob.method_23318(), mob.method_23321(), stack.method_7972());
                        itemEntity.method_6982(10);
                        world.method_8649(itemEntity);
                    }
                }
            }
        }
    }
}
