// Stand-in of the host game Minecraft (class_79, LootPoolEntry), written for this project.
package net.minecraft;

public abstract class class_79 {
    public abstract class_1799 createStack(class_5819 random);

    public abstract static class class_80<T extends class_80<T>> {
        public abstract class_79 build();
    }
}
