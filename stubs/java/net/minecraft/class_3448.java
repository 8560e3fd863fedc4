// Stand-in of the host game (Minecraft) class class_3448, written for this project from the mod's calls.
package net.minecraft;

public class class_3448 {
    private final String type;

    public class_3448(String type) {
        this.type = type;
    }

    public class_3445 method_14956(Object key) { return new class_3445(type + ":" + key); }
}
