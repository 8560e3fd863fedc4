/*
 * Exposes class_1528's field_7093 as a class_3213 value through getBossBar for code outside the
 * class.
 */
package eclipse.mixin;

import net.minecraft.class_1528;
import net.minecraft.class_3213;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1528.class)
public interface WitherEntityAccessor {
    @Accessor("field_7093")
    class_3213 getBossBar();
}
