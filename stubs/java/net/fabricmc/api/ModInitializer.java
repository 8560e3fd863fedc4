package net.fabricmc.api;

// Stand-in of Fabric Loader's main entrypoint interface, written for this project.
public interface ModInitializer {
    void onInitialize();
}
