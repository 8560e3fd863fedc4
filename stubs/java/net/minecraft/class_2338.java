// Stand-in of the host game (Minecraft) class class_2338, written for this project from the mod's calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49638(class_243 pos) {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public class_2338 offset(class_2350 side) {
        return new class_2338(method_10263() + side.method_10148(), method_10264() + side.method_10164(), method_10260() + side.method_10165());
    }
}
