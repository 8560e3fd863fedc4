// Stand-in of the host game Minecraft (class_77, ItemEntry), written for this project.
package net.minecraft;

public class class_77 extends class_85 {
    private final class_1935 item;

    private class_77(class_1935 item) {
        this.item = item;
    }

    public static class_85.class_86<?> method_411(class_1935 item) {
        return new Builder(item);
    }

    /**
     * Always one item, with the random ignored; the game's entry also runs its loot functions,
     * such as set-count.
     */
    @Override
    public class_1799 createStack(class_5819 random) {
        return new class_1799(this.item);
    }

    private static final class Builder extends class_85.class_86<Builder> {
        private final class_1935 item;

        Builder(class_1935 item) {
            this.item = item;
        }

        @Override
        public class_79 build() {
            return new class_77(this.item);
        }
    }
}
