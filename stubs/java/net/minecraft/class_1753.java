// Stand-in of the host game (Minecraft) class class_1753, written for this project from the mod's calls.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }

    @Override
    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return 72000;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 bow = user.method_5998(hand);
        if (user.method_18808(bow).method_7960()) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) return false;
        class_1799 arrows = player.method_18808(stack);
        float pull = method_7722(getMaxUseTime(stack, user) - remainingUseTicks);
        if (arrows.method_7960() || pull < 0.1f) return false;
        class_1665 arrow = ((class_1744) class_1802.field_8107).method_7702(world, arrows, user, stack);
        arrow.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, pull * 3.0f, 1.0f);
        arrow.method_7439(pull == 1.0f);
        // Arrows are spent here even in creative mode, where the game's bow keeps them, and no
        // sound or use statistic follows the shot.
        arrows.decrement(1);
        world.method_8649(arrow);
        return true;
    }
}
