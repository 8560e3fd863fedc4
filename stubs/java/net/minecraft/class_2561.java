// Stand-in of the host game (Minecraft) class class_2561, written for this project from the mod's calls.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    String getString();
}
