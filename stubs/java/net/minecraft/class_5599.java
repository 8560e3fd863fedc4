// Stand-in of the host game (Minecraft) class class_5599 (LoadedEntityModels), written for this project from the mod's calls.
package net.minecraft;

public class class_5599 {
    /** A fresh root part named after the layer. */
    public class_630 getPart(class_5601 layer) {
        return new class_630(layer.toString());
    }
}
