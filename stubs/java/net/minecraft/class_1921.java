// Stand-in of the host game (Minecraft) class class_1921 (RenderLayer), written for this project from the mod's calls.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    public class_2960 texture() { return texture; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 other && name.equals(other.name) && texture.equals(other.texture);
    }

    @Override
    public int hashCode() { return name.hashCode() * 31 + texture.hashCode(); }

    @Override
    public String toString() { return name + " " + texture; }
}
