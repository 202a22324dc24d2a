/*
 * Starts a test server on a temporary world, sets the current day through DateManager and runs one
 * tick after each change. It then checks the server's data-load counter and which of two
 * permadeath ids appear in method_3772().ids(). The expected counts mean a reload happens only on
 * a tick that sees the day cross a threshold, with none for 39 or 45, and the id set follows the
 * day the data was loaded for.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DayChangeHandlerTest {
    private static final class_2960 LIFE_ORB = class_2960.method_60655("permadeath", "life_orb");
    private static final class_2960 UNTIL_DAY_39 = class_2960.method_60655("permadeath", "until_day_39");

    @TempDir
    Path world;

    @Test
    void dayThresholdsReloadTheDataOnceEachAndTheConditionsFollowTheDay() {
        MinecraftServer server = TestServer.start(world);
        assertTrue(server.method_3772().ids().contains(UNTIL_DAY_39));
        assertFalse(server.method_3772().ids().contains(LIFE_ORB));
        // Baseline taken after startup, so the later sums count only reloads caused by day
        // changes.
        int loads = server.getDataLoads();

        DateManager.setCurrentDay(server, 39);
        server.tick();
        assertEquals(loads, server.getDataLoads());

        // Al día 40 recargan DayChangeHandler y el inicio de la fase de los días 40-49
        DateManager.setCurrentDay(server, 40);
        server.tick();
        assertEquals(loads + 2, server.getDataLoads());
        assertFalse(server.method_3772().ids().contains(UNTIL_DAY_39));
        assertFalse(server.method_3772().ids().contains(LIFE_ORB));

        DateManager.setCurrentDay(server, 45);
        server.tick();
        assertEquals(loads + 2, server.getDataLoads());

        // De 45 a 60 se pasan dos umbrales, pero se recarga una sola vez
        DateManager.setCurrentDay(server, 60);
        server.tick();
        assertEquals(loads + 3, server.getDataLoads());
        // LIFE_ORB was absent after the day-40 reload and appears only after the day-60 one.
        assertTrue(server.method_3772().ids().contains(LIFE_ORB));
        server.stop();
    }
}
