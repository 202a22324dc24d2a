/*
 * When a player joins, sends only that player a line with their name, the real day out of 70 and,
 * when a phase handler is current, its name.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.utils.DateManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;

/**
 * Mensaje de bienvenida al entrar: el día y la fase en curso.
 */
public class WelcomeMessageHandler {

    public static void init() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            PhaseManager.PhaseHandler phase = PhaseManager.getCurrentHandler();
            // With no current handler the phase part is empty, so the line ends after the day
            // count.
            String phaseName = phase != null ? " §7— §e" + phase.getPhaseName() : "";

            handler.method_32311().method_43502(class_2561.method_43470("§6Bienvenido a Permadeath, §f"
                    + handler.method_32311().method_5477().getString() + "§6.\n§7Día §f"
                    + DateManager.getCurrentRealDay() + "§7/§f70" + phaseName), false);
        });
    }
}
