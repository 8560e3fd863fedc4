// Stand-in of the host game (Minecraft) class class_1661, written for this project from the mod's calls.
package net.minecraft;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    private int field_7545;

    public class_1661() {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    public void method_5448() { java.util.Arrays.fill(stacks, class_1799.field_8037); }

    public int selectedSlot() { return field_7545; }

    public void selectSlot(int slot) { this.field_7545 = slot; }

    /** Puts the stack into the first empty slot; false when the inventory is full. */
    public boolean insert(class_1799 stack) {
        for (int i = 0; i < 36; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }
}
