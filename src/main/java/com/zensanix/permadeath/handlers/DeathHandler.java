/*
 * Listens for every living-entity death but acts only on server players. For a player it adds the
 * muerte1 tag, starts the storm in the overworld, broadcasts a message with the current real day,
 * plays the Permadeath sound for every online player and logs the death. init must be called once
 * to register the listener.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.ModSounds;
import com.zensanix.permadeath.utils.PermadeathUtils;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Regla de muerte de Permadeath: cuando un jugador muere comienza (o se alarga) la tormenta,
 * suena el sonido de Permadeath, se anuncia a todos y el jugador queda marcado con "muerte1".
 */
public class DeathHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathDeathHandler");
    private static final String DEATH_TAG = "muerte1";

    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register(DeathHandler::onPlayerDeath);
    }

    private static void onPlayerDeath(class_1309 entity, class_1282 source) {
        // Mobs and other living entities also trigger AFTER_DEATH; they are ignored here.
        if (!(entity instanceof class_3222 player)) return;

        MinecraftServer server = player.field_13995;
        // Because DEATH_TAG is a fixed name, the tag shows that the player has died but not how
        // many times.
        player.method_5780(DEATH_TAG);

        // La muerte desata la tormenta en el overworld
        PermadeathUtils.triggerStormByDay(server.method_30002());

        // Joins two parts on an empty root: a bold red prefix and a gray body with the player's
        // name and the day. For example, day 12 produces "ha muerto en el día 12. ¡Comienza la
        // Tormenta!".
        class_2561 message = class_2561.method_43473()
                .method_10852(class_2561.method_43470("¡Permadeath! ")
                        .method_27694(style -> style.method_10977(class_124.field_1079).method_10982(true)))
                .method_10852(class_2561.method_43470(player.method_5477().getString()
                        + " ha muerto en el día " + DateManager.getCurrentRealDay() + ". ¡Comienza la Tormenta!")
                        .method_27692(class_124.field_1080));
        // Broadcast to every player as a chat line; the false flag means it is not shown as an
        // overlay.
        server.method_3760().method_43514(message, false);

        for (class_3222 online : server.method_3760().method_14571()) {
            // Each player hears the sound at their own position, at volume 1.0 and pitch 1.0,
            // wherever they are.
            online.method_17356(ModSounds.PERMADEATH, class_3419.field_15250, 1.0F, 1.0F);
        }

        LOGGER.info("{} ha muerto, tormenta activada", player.method_5477().getString());
    }
}
