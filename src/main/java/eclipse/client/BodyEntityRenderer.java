/*
 * Draws a BodyEntity with a humanoid model, plus a feature layer built from equipment model data.
 * The state-update override copies the owner UUID into the state and resolves a skin texture. It
 * first tries the client's player-list entry for that UUID, then a texture derived from the UUID
 * alone, and swallows any exception from either lookup. The texture getter returns that skin, or
 * the fixed wide Steve path when none was found.
 */
package eclipse.client;

import eclipse.entity.BodyEntity;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_11677;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_640;
import net.minecraft.class_909;
import net.minecraft.class_970;

public class BodyEntityRenderer extends class_909<BodyEntity, BodyEntityRenderState, class_572<BodyEntityRenderState>> {
    private static final class_2960 STEVE_TEXTURE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    public BodyEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27577)), 0.5F);
        class_11677<class_572<BodyEntityRenderState>> equipmentData = class_11677.method_72961(class_5602.field_61701, ctx.method_32170(), class_572::new);
        this.method_4046(new class_970(this, equipmentData, ctx.method_64072()));
    }

    @Override
    public BodyEntityRenderState method_55269() {
        return new BodyEntityRenderState();
    }

    @Override
    public void method_62366(BodyEntity entity, BodyEntityRenderState state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        UUID ownerUuid = entity.getOwnerUuid();
        state.ownerUuid = ownerUuid;
        // Cleared on every update, so a body with no owner, or one whose lookups both fail, ends
        // with null and renders as Steve.
        state.skinTexture = null;

        if (ownerUuid != null) {
            class_310 client = class_310.method_1551();
            // When this returns null, the player-list lookup is skipped and only the UUID-based
            // fallback below runs.
            if (client.method_1562() != null) {
                class_640 entry = client.method_1562().method_2871(ownerUuid);
                if (entry != null) {
                    try {
                        state.skinTexture = entry.method_52810().comp_1626().comp_3627();
                    } catch (Exception e) { /* ignore */ }
                }
            }
            // Reached when the owner has no list entry or reading its skin threw; picks a texture
            // from the UUID alone.
            if (state.skinTexture == null) {
                try {
                    state.skinTexture = class_1068.method_4648(ownerUuid).comp_1626().comp_3627();
                } catch (Exception e) { /* ignore */ }
            }
        }
    }

    @Override
    public class_2960 method_3885(BodyEntityRenderState state) {
        if (state.skinTexture != null) {
            return state.skinTexture;
        }
        return STEVE_TEXTURE;
    }
}
