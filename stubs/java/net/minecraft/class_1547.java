// Stand-in of the host game (Minecraft) class class_1547, written for this project from the mod's calls.
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    public class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }
}
