// Stand-in of the host game (Minecraft) class class_1528, written for this project from the mod's calls.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    private final class_3213 field_7093 = new class_3213();

    @Override
    public String toString() {
        return super.toString() + String.format(java.util.Locale.ROOT, " boss bar %.2f", field_7093.getPercent());
    }
}
