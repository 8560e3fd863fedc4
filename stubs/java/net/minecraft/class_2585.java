// Stand-in of the host game (Minecraft) class class_2585, written for this project from the mod's calls.
package net.minecraft;

public class class_2585 extends class_5250 {
    public class_2585(String text) {
        super(text);
    }
}
