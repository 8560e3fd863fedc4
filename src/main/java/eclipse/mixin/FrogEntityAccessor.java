/*
 * Gives other code read access to field_37451 of class_7102, typed class_7094, through a Mixin
 * accessor.
 */
package eclipse.mixin;

import net.minecraft.class_7094;
import net.minecraft.class_7102;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7102.class)
public interface FrogEntityAccessor {

    @Accessor("field_37451")
    class_7094 getLongJumpingAnimationState();
}
