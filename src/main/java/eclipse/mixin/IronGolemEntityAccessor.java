/*
 * Generated getter and setter give outside code read and write access to class_1439's private
 * field_6762.
 */
package eclipse.mixin;

import net.minecraft.class_1439;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1439.class)
public interface IronGolemEntityAccessor {
    
    @Accessor("field_6762")
    void setAttackTicksLeft(int ticks);
    
    @Accessor("field_6762")
    int getAttackTicksLeft();
}
