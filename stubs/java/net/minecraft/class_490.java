// Stand-in of the host game (Minecraft) class class_490 (InventoryScreen), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The player's inventory screen: the stand-in draws only the player figure in its box. */
public class class_490 {
    private static final int WIDTH = 176, HEIGHT = 166;

    private final class_1657 player;

    public class_490(class_1657 player) {
        this.player = player;
    }

    public void render(class_332 context) {
        class_1041 window = class_310.method_1551().method_22683();
        int x = (window.method_4486() - WIDTH) / 2, y = (window.scaledHeight() - HEIGHT) / 2;
        System.out.println("[frame] inventory screen of " + player.method_5477().getString());
        float mouseX = x + 51, mouseY = y + 43;
        method_2486(context, x + 26, y + 8, x + 75, y + 78, 30, 0.0625f, mouseX, mouseY, player);
    }

    /** Faces the entity toward the mouse (at most a quarter turn) and draws it centred in the box. */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float yOffset, float mouseX, float mouseY,
            class_1309 entity) {
        float turnX = (float) Math.atan(((x1 + x2) / 2.0f - mouseX) / 40.0f);
        float turnY = (float) Math.atan(((y1 + y2) / 2.0f - mouseY) / 40.0f);
        Quaternionf upright = class_7833.field_40718.rotationDegrees(180.0f);
        Quaternionf tilt = class_7833.field_40714.rotationDegrees(turnY * 20.0f);
        upright.mul(tilt);
        float yaw = entity.method_36454(), bodyYaw = entity.field_6283, headYaw = entity.field_6241, pitch = entity.method_36455();
        entity.field_6283 = 180.0f + turnX * 20.0f;
        entity.method_36456(180.0f + turnX * 40.0f);
        entity.method_36457(-turnY * 20.0f);
        entity.field_6241 = entity.method_36454();
        method_48472(context, x1, y1, x2, y2, size, new Vector3f(0.0f, entity.method_17682() / 2.0f + yOffset, 0.0f), upright,
                tilt.conjugate(), entity);
        entity.method_36456(yaw);
        entity.field_6283 = bodyYaw;
        entity.field_6241 = headYaw;
        entity.method_36457(pitch);
    }

    public static void method_48472(class_332 context, int x1, int y1, int x2, int y2, float size, Vector3f translation, Quaternionf rotation,
            Quaternionf cameraRotation, class_1309 entity) {
        System.out.printf("[frame] inventory draws #%d %s size %.0f in (%d,%d)-(%d,%d), body yaw %.1f, raised %.2f%n", entity.method_5628(),
                entity.method_5864().name(), size, x1, y1, x2, y2, entity.field_6283, translation.y);
    }
}
