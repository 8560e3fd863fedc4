// Stand-in of Fabric Loader's main entrypoint interface, written for this project.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
