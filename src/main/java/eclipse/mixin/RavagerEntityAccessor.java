/*
 * Gives read and write access to class_1584's integer field_7303, which both accessor methods map
 * to.
 */
package eclipse.mixin;

import net.minecraft.class_1584;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1584.class)
public interface RavagerEntityAccessor {
    @Accessor("field_7303")
    void setAttackTick(int value);
    @Accessor("field_7303")
    int getAttackTick();
}
