/*
 * Lets outside code call class_1453's method_6006 with a position and a flag, and method_6578 with
 * no arguments.
 */
package eclipse.mixin;

import net.minecraft.class_1453;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1453.class)
public interface ParrotEntityAccessor {
    @Invoker("method_6006")
    void invokeSetNearbySongPlaying(class_2338 pos, boolean playing);
    
    @Invoker("method_6578")
    void invokeFlapWings();
}
