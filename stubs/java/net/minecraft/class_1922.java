// Stand-in of the host game (Minecraft) class class_1922, written for this project from the mod's calls.
package net.minecraft;

public interface class_1922 {
    class_3965 method_17742(class_3959 context);
}
