// Stand-in of the host game (Minecraft) class class_7922, written for this project from the mod's calls.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    public class_7922(class_5321<? extends class_2378<T>> key) {
        super(key);
    }
}
