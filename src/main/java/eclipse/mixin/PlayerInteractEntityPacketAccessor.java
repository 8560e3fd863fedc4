/*
 * Reads class_2824's field_12870, which ServerPlayerInteractMixin uses as the entity id to look
 * up.
 */
package eclipse.mixin;

import net.minecraft.class_2824;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2824.class)
public interface PlayerInteractEntityPacketAccessor {
    @Accessor("field_12870")
    int getEntityId();
}
