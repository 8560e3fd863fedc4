// Stand-in of the host game (Minecraft) class class_4836, written for this project from the mod's calls.
package net.minecraft;

public class class_4836 extends class_1588 {
    public class_4836(class_1299<? extends class_4836> type, class_1937 world) {
        super(type, world);
    }

    public boolean charging;
    public boolean dancing;

    public void method_7110(boolean charging) {
        this.charging = charging;
    }

    @Override
    public String toString() {
        return super.toString() + (charging ? " charging" : "");
    }

    public void method_29274(boolean dancing) {
        this.dancing = dancing;
    }
}
