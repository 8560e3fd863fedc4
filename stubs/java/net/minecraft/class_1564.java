// Stand-in of the host game (Minecraft) class class_1564, written for this project from the mod's calls.
package net.minecraft;

public class class_1564 extends class_1588 {
    public class_1564(class_1299<? extends class_1564> type, class_1937 world) {
        super(type, world);
    }
}
