// Stand-in of the host game (Minecraft) class class_1604, written for this project from the mod's calls.
package net.minecraft;

public class class_1604 extends class_1588 {
    public class_1604(class_1299<? extends class_1604> type, class_1937 world) {
        super(type, world);
    }

    public boolean charging;

    public void method_7110(boolean charging) {
        this.charging = charging;
    }

    @Override
    public String toString() {
        return super.toString() + (charging ? " charging" : "");
    }
}
