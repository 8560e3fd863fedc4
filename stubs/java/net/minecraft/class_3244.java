// Stand-in of the host game (Minecraft) class class_3244 (ServerPlayNetworkHandler), written for this
// project from the mod's calls and its mixin targets.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;

public class class_3244 {
    public class_3222 field_14140;
    public final int permissionLevel;

    public class_3244(class_3222 player, int permissionLevel) {
        this.field_14140 = player;
        this.permissionLevel = permissionLevel;
        player.networkHandler = this;
    }

    /** An attack goes to the player's attack; an interaction asks Fabric's UseEntityCallback. */
    public void method_12062(class_2824 packet) {
        class_3218 world = field_14140.method_51469();
        class_1297 entity = world.method_8469(packet.targetId());
        if (entity == null) return;
        if (packet.isAttack()) {
            field_14140.method_7324(entity);
            return;
        }
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(field_14140, world, packet.hand(), entity, new class_3966(entity));
        System.out.println("[server] interaction with " + entity + ": " + result);
    }
}
