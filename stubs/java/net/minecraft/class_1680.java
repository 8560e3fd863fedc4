// Stand-in of the host game (Minecraft) class class_1680, written for this project from the mod's calls.
package net.minecraft;

public class class_1680 extends class_3857 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }
}
