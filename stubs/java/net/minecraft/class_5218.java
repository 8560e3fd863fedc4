// Stand-in of the host game (Minecraft) class class_5218, written for this project from the mod's calls.
package net.minecraft;

public record class_5218(String relativePath) {
    public static final class_5218 field_24188 = new class_5218(".");
}
