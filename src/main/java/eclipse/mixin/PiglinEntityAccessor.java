/*
 * Lets outside code call class_4836's private method_29274 with one boolean flag.
 */
package eclipse.mixin;

import net.minecraft.class_4836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4836.class)
public interface PiglinEntityAccessor {
    @Invoker("method_29274")
    void invokeSetDancing(boolean dancing);
}
