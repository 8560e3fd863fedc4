/*
 * Holds per-render copies of a body's owner UUID and resolved skin texture.
 */
package eclipse.client;

import java.util.UUID;

import net.minecraft.class_10034;
import net.minecraft.class_2960;

public class BodyEntityRenderState extends class_10034 {
    public UUID ownerUuid;
    public class_2960 skinTexture;
}
