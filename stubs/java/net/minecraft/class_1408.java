// Stand-in of the host game (Minecraft) class class_1408, written for this project from the mod's calls.
package net.minecraft;

public class class_1408 {
    private boolean idle = true;

    public void startMoving() { idle = false; }

    public void method_6340() { idle = true; }

    public boolean isIdle() { return idle; }
}
