// Stand-in of the host game (Minecraft) class class_922 (LivingEntityRenderer), written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> extends class_897<T, S>
        implements class_3883<S, M> {
    protected final M model;
    private final List<class_3887<S, M>> features = new ArrayList<>();

    /**
     * The stub drops shadowRadius, while the game's living entity renderer stores it as the shadow
     * size.
     */
    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.model = model;
    }

    @Override
    public M method_4038() { return model; }

    protected final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    public List<class_3887<S, M>> features() { return features; }

    public void method_62355(T entity, S state, float tickDelta) {
        state.entityId = entity.method_5628();
        state.typeName = entity.method_5864().name();
        state.age = entity.field_6012 + tickDelta;
        state.headYaw = entity.field_6241 - entity.field_6283;
        state.pitch = entity.method_36455();
        state.limbSpeed = entity.limbSpeed();
    }

    public abstract class_2960 method_3885(S state);
}
