// Stand-in of the host game (Minecraft) class class_2246, written for this project from the mod's calls.
package net.minecraft;

public final class class_2246 {
    /**
     * Only these four blocks are registered in this stub, unlike Minecraft's full block list.
     */
    public static final class_2248 AIR = register("air", class_4970.class_2251.method_9637().notOpaque().noCollision());
    public static final class_2248 STONE = register("stone", class_4970.class_2251.method_9637());
    public static final class_2248 WATER = register("water", class_4970.class_2251.method_9637().notOpaque().noCollision());
    public static final class_2248 COBWEB = register("cobweb", class_4970.class_2251.method_9637().notOpaque().noCollision().slowing());

    private static class_2248 register(String path, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60656(path);
        return class_2378.method_10230(class_7923.field_41175, id, new class_2248(settings.method_63500(class_5321.method_29179(class_7924.field_41254, id))));
    }
}
