// Stand-in of the host game (Minecraft) class class_9254, written for this project from the mod's calls.
package net.minecraft;

public class class_9254 extends class_1547 {
    public class_9254(class_1299<? extends class_9254> type, class_1937 world) {
        super(type, world);
    }
}
