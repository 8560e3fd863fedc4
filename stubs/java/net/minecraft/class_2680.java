// Stand-in of the host game (Minecraft) class class_2680, written for this project from the mod's calls.
package net.minecraft;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block) {
        super(block);
    }
}
