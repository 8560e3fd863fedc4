// Stand-in of the host game (Minecraft) class class_1665, written for this project from the mod's calls.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public class_1666 field_7572 = class_1666.field_7593;
    private boolean critical;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    public void method_7439(boolean critical) { this.critical = critical; }

    public boolean isCritical() { return critical; }

    public enum class_1666 { field_7592, field_7593 }
}
