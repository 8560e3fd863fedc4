// Stand-in of the host game Minecraft (class_5341, LootCondition), written for this project.
package net.minecraft;

public interface class_5341 {
    boolean test(class_5819 random);

    @FunctionalInterface
    interface class_210 {
        class_5341 build();
    }
}
