/*
 * Builds the /permadeath command tree, which only sources passing the level-2 permission check can
 * use. Each literal path ends in one call to DateManager, PermadeathUtils, ServerModeManager,
 * mikecrack or PhaseManager. Every path then goes through reply, which sends a feedback line and
 * returns success. setDay must change the day before it asks DateManager for the current phase, or
 * the transition would target the old phase.
 */
package com.zensanix.permadeath.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.zensanix.permadeath.Cambios.mikecrack;
import com.zensanix.permadeath.handlers.PhaseManager;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;
import com.zensanix.permadeath.utils.ServerModeManager;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

/**
 * Comandos de administración: /permadeath status | setday | speedrun | storm | mode | mikecrack | reloadphases.
 * Solo para operadores.
 */
public class PermadeathCommands {

    /**
     * Twenty ticks per second times sixty; this turns the speedrun minutes argument into the tick
     * length of one game day.
     */
    private static final int TICKS_PER_MINUTE = 1200;

    public static void register() {
        // The tree is added through the registration callback, so it is attached each time the
        // server sets up its command dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("permadeath")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("status").executes(context ->
                                reply(context, DateManager.getStatusInfo())))
                        .then(class_2170.method_9247("setday")
                                .then(class_2170.method_9244("dia", IntegerArgumentType.integer(1, 70))
                                        .executes(PermadeathCommands::setDay)))
                        .then(class_2170.method_9247("speedrun")
                                .then(class_2170.method_9247("on")
                                        .then(class_2170.method_9244("minutos", IntegerArgumentType.integer(1))
                                                .executes(PermadeathCommands::enableSpeedrun)))
                                .then(class_2170.method_9247("off").executes(context -> {
                                    // The off branch takes no argument and only clears speedrun
                                    // mode.
                                    DateManager.disableSpeedrun();
                                    return reply(context, "§7Modo speedrun desactivado: vuelven los días reales.");
                                })))
                        .then(class_2170.method_9247("storm")
                                .then(class_2170.method_9247("start").executes(context -> {
                                    // The storm always starts in the overworld, whichever
                                    // dimension the sender is in.
                                    PermadeathUtils.triggerStormByDay(server(context).method_30002());
                                    return reply(context, "§7La Tormenta ha comenzado.");
                                }))
                                .then(class_2170.method_9247("reset").executes(context -> {
                                    // reset gets the whole server, unlike start, which is given
                                    // only the overworld.
                                    PermadeathUtils.resetStorm(server(context));
                                    return reply(context, "§7La Tormenta ha sido reiniciada.");
                                })))
                        .then(class_2170.method_9247("mode")
                                .then(class_2170.method_9247("restricted").executes(context -> {
                                    // The restricted flag is set on the per-server
                                    // ServerModeManager, which is looked up again on each run.
                                    ServerModeManager.get(server(context)).setRestricted(true);
                                    return reply(context, "§eServidor en modo restringido.");
                                }))
                                .then(class_2170.method_9247("normal").executes(context -> {
                                    ServerModeManager.get(server(context)).setRestricted(false);
                                    return reply(context, "§eServidor en modo normal.");
                                })))
                        .then(class_2170.method_9247("mikecrack")
                                .then(class_2170.method_9247("on").executes(context -> {
                                    mikecrack.enable(server(context));
                                    return reply(context, "§aModo Mikecrack activado.");
                                }))
                                .then(class_2170.method_9247("off").executes(context -> {
                                    mikecrack.disable(server(context));
                                    return reply(context, "§7Modo Mikecrack desactivado.");
                                })))
                        .then(class_2170.method_9247("reloadphases").executes(context -> {
                            // The reload is global: PhaseManager.reloadPhases takes no server or
                            // world.
                            PhaseManager.reloadPhases();
                            return reply(context, "§eFases recargadas.");
                        }))));
    }

    /**
     * Brigadier limits dia to 1..70, so out-of-range input is rejected before this method runs.
     */
    private static int setDay(CommandContext<class_2168> context) {
        int day = IntegerArgumentType.getInteger(context, "dia");
        DateManager.setCurrentDay(server(context), day);
        // Runs after setCurrentDay so that getCurrentPhase reflects the new day. For example,
        // setday 35 stores day 35 and then transitions the overworld to whatever phase DateManager
        // maps 35 to.
        PhaseManager.startTransitionTo(server(context).method_30002(), DateManager.getCurrentPhase());
        return reply(context, "§aDía cambiado a §f" + day + "§a.");
    }

    private static int enableSpeedrun(CommandContext<class_2168> context) {
        int minutes = IntegerArgumentType.getInteger(context, "minutos");
        // The cast to long comes before the multiply, because minutos has no upper bound and an
        // int product would overflow above 1789569 minutes. For example, 5 minutes gives 6000
        // ticks per day.
        DateManager.enableSpeedrun((long) minutes * TICKS_PER_MINUTE);
        return reply(context, "§dModo speedrun activado: un día cada §f" + minutes + "§d minutos.");
    }

    private static MinecraftServer server(CommandContext<class_2168> context) {
        // Every action works on the sender's server, not on the sender's own world.
        return context.getSource().method_9211();
    }

    private static int reply(CommandContext<class_2168> context, String message) {
        // The text is built lazily through a supplier, and the true flag also sends the feedback
        // to other operators.
        context.getSource().method_9226(() -> class_2561.method_43470(message), true);
        // Every branch reports a single success, even when the action changed nothing.
        return Command.SINGLE_SUCCESS;
    }
}
