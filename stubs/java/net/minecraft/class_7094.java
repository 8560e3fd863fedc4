// Stand-in of the host game (Minecraft) class class_7094, written for this project from the mod's calls.
package net.minecraft;

public class class_7094 {
    private int startTick = -1;

    public void method_41322(int age) { this.startTick = age; }

    public void method_41325() { this.startTick = -1; }

    public boolean isRunning() { return startTick >= 0; }
}
