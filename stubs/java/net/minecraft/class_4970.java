// Stand-in of the host game (Minecraft) class class_4970, written for this project from the mod's calls.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 {
        boolean opaque = true;
        boolean solid = true;
        boolean slows;
        class_5321<class_2248> key;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_2251 notOpaque() {
            this.opaque = false;
            return this;
        }

        /**
         * Clears only solidity here; the game's noCollision also makes the block not opaque.
         */
        public class_2251 noCollision() {
            this.solid = false;
            return this;
        }

        public class_2251 slowing() {
            this.slows = true;
            return this;
        }
    }

    public abstract static class class_4971 {
        protected final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public boolean method_26225() {
            return block.settings.opaque;
        }

        public boolean blocksMovement() {
            return block.settings.solid;
        }

        public boolean slowsMovement() {
            return block.settings.slows;
        }

        public class_2248 getBlock() { return block; }

        @Override
        public String toString() {
            return block.toString();
        }
    }
}
