// Stand-in of the host game (Minecraft) class class_329 (InGameHud), written for this project from the mod's calls and its mixin targets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_329 {
    private final class_310 field_2035;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    /**
     * Draws nothing; the status bars and hotbar are printed as text lines, unlike Minecraft's
     * in-game HUD.
     */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (field_2035.field_1724 == null) return;
        method_1760(context);
        method_1759(context, tickCounter);
    }

    private void method_1760(class_332 context) {
        class_746 player = field_2035.field_1724;
        System.out.printf("[frame] hud status bars: health %.0f/%.0f, food %d%n", player.method_6032(), player.method_6063(),
                player.method_7344().getFoodLevel());
    }

    private void method_1759(class_332 context, class_9779 tickCounter) {
        class_1661 inventory = field_2035.field_1724.method_31548();
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (!inventory.method_5438(i).method_7960()) slots.add((i + 1) + ": " + inventory.method_5438(i));
        }
        System.out.println("[frame] hud hotbar, slot " + (inventory.selectedSlot() + 1) + " selected" + (slots.isEmpty() ? "" : ", " + String.join(", ", slots)));
    }
}
