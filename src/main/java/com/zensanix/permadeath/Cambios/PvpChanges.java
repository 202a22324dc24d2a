/*
 * Sets server-wide PvP from the real-day counter.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class PvpChanges {

    public static boolean pvpForDay(long day) {
        // True for days 40 through 69; on day 70 it turns off again.
        return (day >= 40) && (day < 70);
    }


    public static void applyPvpGamerule(class_3218 world) {
        MinecraftServer server = world.method_8503();

        if (server == null) return;


        boolean shouldBePvp = pvpForDay(DateManager.getCurrentRealDay());


        // Applied on every call, so it also switches PvP off outside the window.
        server.method_3815(shouldBePvp);


        }
    }
