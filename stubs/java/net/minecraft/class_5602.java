// Stand-in of the host game (Minecraft) class class_5602 (EntityModelLayers), written for this project from the mod's calls.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = layer("player", "main");
    public static final class_11677<class_5601> field_61701 = new class_11677<>(layer("player", "helmet"), layer("player", "chestplate"),
            layer("player", "leggings"), layer("player", "boots"));

    private class_5602() {
    }

    private static class_5601 layer(String id, String name) {
        return new class_5601(class_2960.method_60656(id), name);
    }
}
