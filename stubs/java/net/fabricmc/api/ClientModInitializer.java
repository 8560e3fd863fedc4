package net.fabricmc.api;

// Stand-in of Fabric Loader's client entrypoint interface, written for this project.
public interface ClientModInitializer {
    void onInitializeClient();
}
