// Stand-in of the host game (Minecraft) class class_1743, written for this project from the mod's calls.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(class_1792.class_1793 settings) {
        super(settings);
    }
}
