// Stand-in of the host game (Minecraft) class class_1847, written for this project from the mod's calls.
package net.minecraft;

public final class class_1847 {
    public static final class_6880<class_1842> field_9004 = of("harming");
    public static final class_6880<class_1842> field_8996 = of("poison");
    public static final class_6880<class_1842> field_8982 = of("slowness");
    public static final class_6880<class_1842> field_8975 = of("weakness");

    private static class_6880<class_1842> of(String name) {
        return new class_6880<>(class_2960.method_60656(name), new class_1842(name));
    }
}
