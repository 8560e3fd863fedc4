// Stand-in of the host game Minecraft (class_5658, LootNumberProvider), written for this project.
package net.minecraft;

public interface class_5658 {
    float nextFloat(class_5819 random);

    default int nextInt(class_5819 random) {
        return Math.round(nextFloat(random));
    }
}
