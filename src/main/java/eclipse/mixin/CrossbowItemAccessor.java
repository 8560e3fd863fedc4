/*
 * Exposes the static getPullProgress of class_1764 through a Mixin invoker; the AssertionError
 * body is replaced when the mixin is applied.
 */
package eclipse.mixin;

import net.minecraft.class_1764;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1764.class)
public interface CrossbowItemAccessor {

    @Invoker("getPullProgress")
    static float invokeGetPullProgress(int useTicks, class_1799 stack) {
        throw new AssertionError();
    }
}
