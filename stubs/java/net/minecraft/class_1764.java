// Stand-in of the host game (Minecraft) class class_1764, written for this project from the mod's calls.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(class_1792.class_1793 settings) {
        super(settings);
    }

    public static boolean method_7781(class_1799 stack) {
        return Boolean.TRUE.equals(stack.get(class_9334.CHARGED));
    }

    /**
     * The stack is ignored, so Quick Charge never shortens the 25-tick pull as it does in the
     * game.
     */
    public static float getPullProgress(int useTicks, class_1799 stack) {
        return Math.min(useTicks / 25.0f, 1.0f);
    }

    @Override
    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return 28;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 crossbow = user.method_5998(hand);
        if (method_7781(crossbow)) {
            crossbow.method_57379(class_9334.CHARGED, false);
            class_1665 arrow = ((class_1744) class_1802.field_8107).method_7702(world, crossbow, user, crossbow);
            arrow.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 3.15f, 1.0f);
            world.method_8649(arrow);
            return class_1269.field_21466;
        }
        if (user.method_18808(crossbow).method_7960()) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        float pull = getPullProgress(getMaxUseTime(stack, user) - remainingUseTicks, stack);
        if (pull >= 1.0f && !method_7781(stack)) {
            class_1799 ammo = user.method_18808(stack);
            // The crossbow is charged here even without ammunition; the game's crossbow stays
            // unloaded then.
            if (!ammo.method_7960()) ammo.decrement(1);
            stack.method_57379(class_9334.CHARGED, true);
            System.out.println("[world] " + user.method_5477().getString() + " loaded " + stack);
            return true;
        }
        return false;
    }
}
