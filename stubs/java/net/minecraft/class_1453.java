// Stand-in of the host game (Minecraft) class class_1453, written for this project from the mod's calls.
package net.minecraft;

public class class_1453 extends class_1308 implements class_1432 {
    public class_1453(class_1299<? extends class_1453> type, class_1937 world) {
        super(type, world);
    }

    public int flaps;

    public void method_6006(class_2338 songPosition, boolean playing) {
        this.songPlaying = playing;
    }

    private boolean songPlaying;

    public void method_6578() {
        this.flaps++;
    }

    @Override
    public String toString() {
        return super.toString() + (flaps > 0 ? " flaps " + flaps : "");
    }
}
