package eclipse.mixin;

import net.minecraft.class_1571;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor mixin for GhastEntity to invoke its setShooting method.
 */
@Mixin(class_1571.class)
public interface GhastEntityAccessor {

    /**
     * The invoker name must match the target method. Callers pass the shooting flag straight
     * through.
     */
    @Invoker("method_7048")
    void invokeSetShooting(boolean shooting);
}
