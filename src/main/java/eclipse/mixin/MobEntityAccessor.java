package eclipse.mixin;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor to allow setting the attacking state.
 */
@Mixin(class_1308.class)
public interface MobEntityAccessor {
    /**
     * Mixin generates the body, which calls method_19540 on the class_1308 this interface is cast
     * onto, passing the flag through.
     */
    @Invoker("method_19540")
    void invokeSetAttacking(boolean attacking);
}
