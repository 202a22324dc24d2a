/*
 * Client entry point for this mod in the client environment; it currently sets up nothing.
 */
package com.zensanix.permadeath;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
