// Stand-in of the host game (Minecraft) class class_1560, written for this project from the mod's calls.
package net.minecraft;

public class class_1560 extends class_1588 {
    public class_1560(class_1299<? extends class_1560> type, class_1937 world) {
        super(type, world);
    }

    private class_2680 carriedBlock;

    public class_2680 method_7027() {
        return this.carriedBlock;
    }

    public void method_7032(class_2680 state) {
        this.carriedBlock = state;
    }

    @Override
    public String toString() {
        class_2680 carried = method_7027();
        return super.toString() + (carried == null ? "" : " carrying " + carried);
    }
}
