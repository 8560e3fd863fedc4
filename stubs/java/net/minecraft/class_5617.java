// Stand-in of the host game (Minecraft) class class_5617 (EntityRendererFactory), written for this project from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 ctx);

    /** What a renderer is built from: the loaded models and the equipment renderer. */
    class class_5618 {
        private final class_5599 models;
        private final class_10197 equipmentRenderer;

        public class_5618(class_5599 models, class_10197 equipmentRenderer) {
            this.models = models;
            this.equipmentRenderer = equipmentRenderer;
        }

        public class_630 method_32167(class_5601 layer) { return models.getPart(layer); }

        public class_5599 method_32170() { return models; }

        public class_10197 method_64072() { return equipmentRenderer; }
    }
}
