// Stand-in of the host game (Minecraft) class class_1584, written for this project from the mod's calls.
package net.minecraft;

public class class_1584 extends class_1588 {
    public class_1584(class_1299<? extends class_1584> type, class_1937 world) {
        super(type, world);
    }

    private int field_7303;
}
