/*
 * Checks how DateManager stores the start date in permadeath_date.txt inside the world directory
 * and derives the day and phase from it. today(n) formats the date n days ago with
 * DateManager.formatDate, so it can be compared with the file's content. The asserts fit day =
 * days since the start date + 1: today gives day 1 and 14 days ago gives 15. The day is clamped to
 * 1 through 70. The phase values fit integer day / 10 (15 → 1, 69 → 6, 70 → 7), and the status
 * text shows the same phase plus one.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import com.zensanix.permadeath.TestServer;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DateManagerTest {
    @TempDir
    Path world;

    private String today(int minusDays) {
        return DateManager.formatDate(LocalDate.now().minusDays(minusDays));
    }

    @Test
    void newWorldStartsOnDayOneAndSetDaySurvivesARestart() throws Exception {
        MinecraftServer server = TestServer.start(world);
        Path file = world.resolve("permadeath_date.txt");
        assertEquals(1, DateManager.getCurrentRealDay());
        assertEquals(today(0), Files.readString(file));

        DateManager.setCurrentDay(server, 15);
        // Setting day 15 rewrites the stored start to 14 days ago instead of storing the day
        // itself, which is how the value survives the restart.
        assertEquals(today(14), Files.readString(file));
        server.stop();

        // Restarting on the same directory makes DateManager read the file back rather than reuse
        // the value set before stop.
        TestServer.start(world);
        assertEquals(15, DateManager.getCurrentRealDay());
        assertEquals(1, DateManager.getCurrentPhase());
        String status = DateManager.getStatusInfo();
        assertTrue(status.contains("§7Fecha de inicio: §f" + today(14)), status);
        assertTrue(status.contains("§7Día actual: §f15§7/§f70"), status);
        assertTrue(status.contains("Fase 2 (Días 10-19)"), status);
    }

    @Test
    void dayIsClampedToOneThroughSeventy() throws Exception {
        // A start date 200 days back would mean day 201, which is capped to 70.
        Files.writeString(world.resolve("permadeath_date.txt"), today(200));
        MinecraftServer server = TestServer.start(world);
        assertEquals(70, DateManager.getCurrentRealDay());
        assertEquals(7, DateManager.getCurrentPhase());

        // Day 0 is raised to 1, the bottom of the range.
        DateManager.setCurrentDay(server, 0);
        assertEquals(1, DateManager.getCurrentRealDay());
        DateManager.setCurrentDay(server, 69);
        assertEquals(6, DateManager.getCurrentPhase());
        server.stop();
    }

    @Test
    void emptyDateFileIsRecreatedWithToday() throws Exception {
        // An empty file is treated like no date, and starting the server writes today's date into
        // it.
        Path file = Files.writeString(world.resolve("permadeath_date.txt"), "");
        TestServer.start(world).stop();
        assertEquals(today(0), Files.readString(file));
    }
}
