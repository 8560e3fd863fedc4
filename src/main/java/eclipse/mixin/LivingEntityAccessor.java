/*
 * Exposes private members of class_1309 to outside code: an invoker for method_6085 taking a mask
 * and a flag, setters for field_6277 and field_6222, and a getter for field_42108.
 */
package eclipse.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_8080;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    @Invoker("method_6085")
    void invokeSetLivingFlag(int mask, boolean value);
    
    @Accessor("field_6277")
    void setActiveItemStack(class_1799 stack);
    
    @Accessor("field_6222")
    void setItemUseTimeLeft(int timeLeft);
    
    @Accessor("field_42108")
    class_8080 getLimbAnimator();
}
