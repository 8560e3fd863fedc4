// Stand-in of the host game (Minecraft) class class_1723, written for this project from the mod's calls.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1657 owner) {
        super(owner);
    }
}
