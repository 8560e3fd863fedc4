// Stand-in of the host game (Minecraft) class class_3857, written for this project from the mod's calls.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public void method_16940(class_1799 item) { this.item = item; }

    @Override
    public String toString() {
        return super.toString() + (item.method_7960() ? "" : " " + item);
    }
}
