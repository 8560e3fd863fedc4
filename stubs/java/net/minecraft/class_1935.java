// Stand-in of the host game (Minecraft) class class_1935, written for this project from the mod's calls.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
