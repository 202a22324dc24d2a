// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint (never started by the dedicated server).
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
