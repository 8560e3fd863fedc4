// Stand-in of the host game (Minecraft) class class_1294, written for this project from the mod's calls.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5899 = of("poison");
    public static final class_6880<class_1291> field_5905 = of("invisibility");

    private static class_6880<class_1291> of(String name) {
        return new class_6880<>(class_2960.method_60656(name), new class_1291(name));
    }
}
