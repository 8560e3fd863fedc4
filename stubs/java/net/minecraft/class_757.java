// Stand-in of the host game (Minecraft) class class_757 (GameRenderer), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

import java.util.Optional;

/** Finds the crosshair target each tick and draws (prints) one frame on request. */
public class class_757 {
    private static final class_2960 BODY = class_2960.method_60655("mobcontrol", "body");

    private final class_310 field_4015;

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    /** The nearest entity or block along the camera entity's look, within reach (3, or 6 in creative). */
    public void method_3190(float tickDelta) {
        class_1297 camera = field_4015.method_1560();
        if (camera == null || field_4015.field_1687 == null) return;
        // One reach serves both entities and blocks here, whereas in the game blocks are reached
        // farther than entities outside creative.
        double reach = field_4015.field_1724.method_68878() ? 6.0 : 3.0;
        class_243 eyes = camera.method_5836(tickDelta);
        class_243 end = eyes.method_1019(camera.method_5828(tickDelta).method_1021(reach));
        class_1297 entity = null;
        class_243 entityHit = null;
        double entityDistSq = reach * reach;
        for (class_1297 e : field_4015.field_1687.method_18112()) {
            if (e == camera || e.method_7325() || !e.method_5805()) continue;
            Optional<class_243> hit = e.method_5829().method_1014(e.method_5871()).method_992(eyes, end);
            if (hit.isPresent() && eyes.method_1025(hit.get()) < entityDistSq) {
                entityDistSq = eyes.method_1025(hit.get());
                entity = e;
                entityHit = hit.get();
            }
        }
        class_3965 block = field_4015.field_1687.method_17742(new class_3959(eyes, end, class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348, camera));
        boolean blockHit = block.method_17783() != class_239.class_240.field_1333;
        if (entity != null && (!blockHit || entityDistSq <= eyes.method_1025(block.method_17784()))) {
            field_4015.field_1692 = entity;
            field_4015.field_1765 = new class_3966(entity, entityHit);
        } else {
            field_4015.field_1692 = null;
            field_4015.field_1765 = block;
        }
    }

    /** One frame: camera, crosshair, overlays, hands, HUD, then the entities' models. */
    public void render(float tickDelta) {
        // Each step prints a text line instead of drawing, unlike the game's renderer.
        class_310 client = field_4015;
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            System.out.println("[frame] no world");
            return;
        }
        class_4184 camera = client.camera;
        camera.method_19321(client.field_1687, client.method_1560(), client.field_1690.thirdPerson, false, tickDelta);
        class_243 at = camera.pos();
        System.out.printf("[frame] camera at (%.2f, %.2f, %.2f)%n", at.field_1352, at.field_1351, at.field_1350);
        System.out.println("[frame] crosshair: " + (client.field_1765 == null ? "none" : client.field_1765));
        class_2680 inWall = class_4603.method_24225(player);
        if (inWall != null) System.out.println("[frame] in-wall overlay: " + inWall);
        System.out.println("[frame] culling " + countOpaque(client.field_1687, class_2338.method_49638(at)) + " opaque blocks");
        client.heldItemRenderer.renderHands(tickDelta, new class_4587(), new class_11659(), player);
        client.inGameHud.method_1753(new class_332(), new class_9779());
        for (class_1297 entity : client.field_1687.method_18112()) {
            // Only living entities other than the local player reach a renderer here; the game
            // also draws non-living ones such as dropped items.
            if (entity != player && entity instanceof class_1309 living
                    && client.method_1561().method_3953(entity) instanceof class_922<?, ?, ?> renderer) {
                drawLiving(renderer, living, tickDelta);
            }
        }
    }

    /** The opaque blocks in the 5x5x5 cube around the camera: what occlusion culling would hide behind. */
    private static int countOpaque(class_1937 world, class_2338 center) {
        int count = 0;
        for (int x = -2; x <= 2; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -2; z <= 2; z++)
                    if (world.method_8320(new class_2338(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z)).method_26225()) count++;
        return count;
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1309, S extends class_10042> void drawLiving(class_922<T, S, ?> renderer, class_1309 entity, float tickDelta) {
        S state = renderer.method_55269();
        renderer.method_62355((T) entity, state, tickDelta);
        if (renderer.method_4038() instanceof class_584 parrotModel && entity instanceof class_1453 parrot) {
            parrotModel.setAngles(parrot, 0.0f, state.limbSpeed, state.age, state.headYaw, state.pitch);
            System.out.printf("[frame] parrot %s wings %.2f/%.2f%n", state.label(), parrotModel.leftWing().field_3674, parrotModel.rightWing().field_3674);
        }
        if (entity.method_5864().id().equals(BODY)) System.out.println("[frame] body " + state.label() + " skin " + renderer.method_3885(state));
        for (class_3887<S, ?> feature : renderer.features()) feature.render(state);
    }
}
