package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.PvpChanges;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lo común de una fase: anuncia su inicio y aplica el PvP del día, como hacen todas las fases.
 * Las que no tienen reglas propias en los handlers (su comportamiento, si lo tiene, está en los mixins) no hacen más.
 */
abstract class BasicPhaseHandler implements PhaseManager.PhaseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathPhases");

    private final String phaseName;

    BasicPhaseHandler(String phaseName) {
        this.phaseName = phaseName;
    }

    @Override
    public void onPhaseStart(class_3218 world) {
        LOGGER.info("Iniciando {}", phaseName);

        MinecraftServer server = world.method_8503();
        if (server != null) {
            server.method_3760().method_43514(class_2561.method_43470("§e=== " + phaseName + " ===\n"), false);
        }

        PvpChanges.applyPvpGamerule(world);
    }

    @Override
    public void onPhaseEnd(class_3218 world) {
        LOGGER.info("Finalizando {}", phaseName);
    }

    @Override
    public void onTick(class_3218 world) {
    }

    @Override
    public String getPhaseName() {
        return phaseName;
    }
}
