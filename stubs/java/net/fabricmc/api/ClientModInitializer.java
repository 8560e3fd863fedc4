// Stand-in of Fabric Loader's client entrypoint interface, written for this project.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
