// Stand-in of the host game (Minecraft) class class_5250, written for this project from the mod's calls.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;

    public class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() { return text; }

    @Override
    public String toString() { return text; }
}
