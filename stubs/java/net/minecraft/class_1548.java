// Stand-in of the host game (Minecraft) class class_1548, written for this project from the mod's calls.
package net.minecraft;

public class class_1548 extends class_1588 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public boolean ignited;

    public void method_7004() {
        this.ignited = true;
        System.out.println("[world] " + method_5477().getString() + " ignites");
    }
}
