// Stand-in of the host game (Minecraft) class class_2382, written for this project from the mod's calls.
package net.minecraft;

public class class_2382 {
    private final int x, y, z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return this.x; }

    public int method_10264() { return this.y; }

    public int method_10260() { return this.z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
