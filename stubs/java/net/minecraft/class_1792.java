// Stand-in of the host game (Minecraft) class class_1792, written for this project from the mod's calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_5321<class_1792> key;

    /**
     * A missing registry key is accepted here, whereas the game's item constructor throws when the
     * key is not set.
     */
    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.key = settings.key;
    }

    @Override
    public class_1792 method_8389() { return this; }

    public int getMaxCount() { return maxCount; }

    public class_2960 id() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id : key.method_29177();
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return 0;
    }

    @Override
    public String toString() {
        return id().toString();
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
