// Stand-in of the host game (Minecraft) class class_10197 (EquipmentRenderer), written for this project from the mod's calls.
package net.minecraft;

public class class_10197 {
    public void draw(String owner, String piece, class_1799 stack, class_630 modelRoot) {
        System.out.println("[frame] armor " + piece + " of " + owner + ": " + stack + " on " + modelRoot.name());
    }
}
