// Stand-in of the host game (Minecraft) class class_759 (HeldItemRenderer), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

public class class_759 {
    private static final int FULL_BRIGHT = 0xF000F0;

    private final class_310 client;

    public class_759(class_310 client) {
        this.client = client;
    }

    /** The first-person hands, main hand first, as the frame draws them. */
    public void renderHands(float tickDelta, class_4587 matrices, class_11659 queue, class_742 player) {
        for (class_1268 hand : class_1268.values()) {
            float swing = hand == class_1268.field_5808 && player.handSwinging ? 0.5f : 0.0f;
            method_3228(player, tickDelta, player.method_36455(), hand, swing, player.method_5998(hand), 0.0f, matrices, queue, FULL_BRIGHT);
        }
    }

    private void method_3228(class_742 player, float tickProgress, float pitch, class_1268 hand, float swingProgress, class_1799 item,
            float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        String handName = hand == class_1268.field_5808 ? "main hand" : "off hand";
        if (!item.method_7960()) {
            System.out.println("[frame] " + handName + ": " + item);
        } else if (hand == class_1268.field_5808) {
            method_3219(matrices, queue, light, equipProgress, swingProgress, player.method_6068());
        }
    }

    private void method_3219(class_4587 matrices, class_11659 queue, int light, float equipProgress, float swingProgress, class_1306 arm) {
        System.out.println("[frame] main hand: empty hand (" + (arm == class_1306.field_6183 ? "right" : "left") + " arm)");
    }
}
