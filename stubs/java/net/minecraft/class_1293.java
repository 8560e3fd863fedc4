// Stand-in of the host game (Minecraft) class class_1293, written for this project from the mod's calls.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
    @Override
    public String toString() {
        return effect.id().method_12832() + " " + duration + "t";
    }
}
