// Stand-in of the host game (Minecraft) class class_909 (BipedEntityRenderer), written for this project from the mod's calls.
package net.minecraft;

public abstract class class_909<T extends class_1308, S extends class_10034, M extends class_572<S>> extends class_922<T, S, M> {
    public class_909(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx, model, shadowRadius);
    }

    @Override
    public void method_62355(T entity, S state, float tickDelta) {
        super.method_62355(entity, state, tickDelta);
        method_62366(entity, state, tickDelta);
    }

    /** The biped part of the state: the armor it wears. */
    public void method_62366(T entity, S state, float tickDelta) {
        state.headStack = entity.method_6118(class_1304.field_6169);
        state.chestStack = entity.method_6118(class_1304.field_6174);
        state.legsStack = entity.method_6118(class_1304.field_6172);
        state.feetStack = entity.method_6118(class_1304.field_6166);
    }
}
