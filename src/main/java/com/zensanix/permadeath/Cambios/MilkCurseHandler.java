package com.zensanix.permadeath.Cambios;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Mata al jugador con la maldición de The Beginning si bebe leche.
 */
public class MilkCurseHandler {

    /**
     * Registra el callback de uso de leche.
     */
    public static void register() {

        // ── Comprueba la maldición cuando el jugador usa leche ─
        UseItemCallback.EVENT.register((player, world, hand) -> {
            // MilkCurseHandler kills a cursed player the moment they start using milk, not when
            // drinking finishes.
            class_1799 stack = player.method_5998(hand);

            // Only the server side decides, so the client always passes.
            if (world.field_9236) {
                return class_1269.field_5811;
            }

            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            // Every other item passes through untouched.
            if (stack.method_7909() != class_1802.field_8103) {
                return class_1269.field_5811;
            }

            // Si el jugador está maldito, beber leche lo mata
            BeginningCurseManager curseManager =
                    BeginningCurseManager.get(serverPlayer.method_5682());
            if (curseManager.isCursed(serverPlayer.method_5667())) {
                killForDrinkingMilk(serverPlayer);
                // Returns a result other than the pass value used everywhere else, once the kill
                // has been issued.
                return class_1269.field_5814;
            }

            return class_1269.field_5811;
        });
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Tick task — clears expired curses
    // ─────────────────────────────────────────────────────────────────────────────

    /**
     * Cleanup tick: elimina las maldiciones expiradas.
     */
    public static void registerCleanupTick() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // At the normal 20 ticks per second, 100 ticks is 5 s. Slower ticking stretches the
            // interval.
            if (server.method_3780() % 100 != 0) return; // check every 5 seconds
            BeginningCurseManager.get(server).clearExpired();
        });
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Death helpers
    // ─────────────────────────────────────────────────────────────────────────────

    private static void killForDrinkingMilk(class_3222 player) {
        player.method_64398(class_2561.method_43470("§c[PERMADEATH] §dLa maldición de The Beginning te fulminó por beber leche."));
        // Outside a server level the player only gets the message and is not killed.
        if (player.method_37908() instanceof class_3218 serverLevel) {
            player.method_5768(serverLevel);
        }
    }

}
