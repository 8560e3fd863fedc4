package eclipse.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin on the entity class.
 */
@Mixin(class_1297.class)
public class ClientPlayerPoseMixin {
}
