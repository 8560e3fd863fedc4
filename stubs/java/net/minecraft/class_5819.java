// Stand-in of the host game (Minecraft) class class_5819, written for this project from the mod's calls.
package net.minecraft;

import java.util.Random;
public class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public int method_43048(int bound) { return random.nextInt(bound); }

    public float method_43057() { return random.nextFloat(); }

    public double method_43058() { return random.nextDouble(); }
}
