package eclipse.mixin;

import net.minecraft.class_4466;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor for the bee entity to expose the otherwise private {@code setHasStung}
 * invoker.
 */
@Mixin(class_4466.class)
public interface BeeEntityAccessor {
	/**
	 * Mixin generates the body, which forwards the flag to method_21806 on the class_4466 this
	 * interface is cast onto.
	 */
	@Invoker("method_21806")
	void invokeSetHasStung(boolean hasStung);
}
