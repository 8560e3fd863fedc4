package eclipse.entity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The player's body, left standing where the Possession Stick was used. It has no AI, so it stays
 * put; it can be hurt and killed, and it keeps its owner's UUID in its saved data.
 */
public class BodyEntity extends class_1308 {
    private UUID ownerUuid;

    public BodyEntity(class_1299<? extends BodyEntity> type, class_1937 world) {
        super(type, world);
        this.method_5977(true);
    }

    public static class_5132.class_5133 createBodyAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 20.0);
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    public void setInitialHeadRotation(float yaw, float pitch) {
        this.method_5847(yaw);
        this.method_36457(pitch);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) {
            nbt.method_10582("Owner", ownerUuid.toString());
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        ownerUuid = nbt.method_10558("Owner").map(UUID::fromString).orElse(null);
    }
}
