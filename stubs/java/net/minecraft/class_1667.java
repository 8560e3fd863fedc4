// Stand-in of the host game (Minecraft) class class_1667, written for this project from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
public class class_1667 extends class_1665 {
    public final List<class_1293> effects = new ArrayList<>();

    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public void method_7463(class_1293 effect) { effects.add(effect); }

    @Override
    public String toString() {
        return super.toString() + (getOwner() == null ? "" : " from #" + getOwner().method_5628()) + (isCritical() ? " critical" : "") + (effects.isEmpty() ? "" : " " + effects);
    }
}
