// Stand-in of the host game (Minecraft) class class_3883 (FeatureRendererContext), written for this project from the mod's calls.
package net.minecraft;

public interface class_3883<S extends class_10017, M extends class_583<? super S>> {
    M method_4038();
}
