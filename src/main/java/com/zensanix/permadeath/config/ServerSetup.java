/*
 * Applies one game rule change once per server run. A start-of-tick listener calls
 * setupServerRules, which sets a boolean rule to false and raises a static flag so later ticks
 * skip it. The SERVER_STOPPED listener clears the flag, so the next server started in the same
 * process applies the rule again.
 */
package com.zensanix.permadeath.config;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase para inicializar la configuración del servidor
 */
public class ServerSetup {

    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathSetup");
    /**
     * This flag is shared by the tick and stop listeners.
     */
    private static boolean rulesConfigured = false;

    public static void init() {
        ServerTickEvents.START_SERVER_TICK.register(ServerSetup::setup);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> rulesConfigured = false);
    }

    private static void setup(MinecraftServer server) {
        setupServerRules(server);
    }

    private static void setupServerRules(MinecraftServer server) {
        if (!rulesConfigured) {
            // Reglas del mundo principal; solo se configuran una vez por mundo
            class_1928 rules = server.method_30002().method_64395();
            
            class_1928.class_4310 commandBlockOutput = 
                rules.method_20746(class_1928.field_19394);
            commandBlockOutput.method_20758(false, server);

            
            rulesConfigured = true;
        }
    }
}
