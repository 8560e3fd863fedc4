// Stand-in of the host game (Minecraft) class class_1634, written for this project from the mod's calls.
package net.minecraft;

public class class_1634 extends class_1588 {
    public class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
    }

    public class_1308 owner;
    public int lifeTicks;

    public void method_7178(class_1308 owner) {
        this.owner = owner;
    }

    public void method_7181(int lifeTicks) {
        this.lifeTicks = lifeTicks;
    }
}
