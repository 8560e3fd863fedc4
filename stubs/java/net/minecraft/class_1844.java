// Stand-in of the host game (Minecraft) class class_1844, written for this project from the mod's calls.
package net.minecraft;

public record class_1844(class_6880<class_1842> potion) {
    @Override
    public String toString() {
        return "potion " + potion.id().method_12832();
    }
}
