// Stand-in of the host game (Minecraft) class class_2824 (PlayerInteractEntityC2SPacket), written for
// this project from the mod's calls: an interact or an attack aimed at an entity id.
package net.minecraft;

public class class_2824 {
    private final int field_12870;
    private final boolean attack;
    private final class_1268 hand;

    public class_2824(int entityId, boolean attack, class_1268 hand) {
        this.field_12870 = entityId;
        this.attack = attack;
        this.hand = hand;
    }

    public int targetId() { return field_12870; }

    public boolean isAttack() { return attack; }

    public class_1268 hand() { return hand; }
}
