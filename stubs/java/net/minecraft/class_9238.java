// Stand-in of the host game (Minecraft) class class_9238, written for this project from the mod's calls.
package net.minecraft;

public class class_9238 extends class_1668 {
    public class_9238(class_1299<? extends class_9238> type, class_1937 world) {
        super(type, world);
    }

    public class_9238(class_8949 breeze, class_1937 world) {
        super(class_1299.BREEZE_WIND_CHARGE, world);
        method_7432(breeze);
    }
}
