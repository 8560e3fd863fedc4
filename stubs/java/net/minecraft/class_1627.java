// Stand-in of the host game (Minecraft) class class_1627, written for this project from the mod's calls.
package net.minecraft;

public class class_1627 extends class_1547 {
    public class_1627(class_1299<? extends class_1627> type, class_1937 world) {
        super(type, world);
    }
}
