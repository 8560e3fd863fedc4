// Stand-in of the host game (Minecraft) class class_1668, written for this project from the mod's calls.
package net.minecraft;

public abstract class class_1668 extends class_1676 {
    protected class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
    }

    protected class_1668(class_1299<? extends class_1668> type, class_1937 world, class_1309 owner, class_243 velocity) {
        super(type, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320(), owner.method_23321());
        method_18799(velocity.method_1029().method_1021(0.1));
    }
}
