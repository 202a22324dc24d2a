/*
 * Runs one test server through day 15 and then day 35, and checks two rules on each pass. The
 * first rule is whether a slime spawned at 0.5, 64, 10.5 carries the custom name "§6GIGA Slime".
 * The second is whether a player holding an item in the main hand and taking 100 damage gets the
 * "ha consumido un tótem" line in the client log. Both effects are expected only on day 35, so the
 * day 15 pass acts as the control.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1621;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day30to39HandlerTest {
    @TempDir
    Path world;

    @Test
    void onDayThirtyFiveSlimesGrowIntoGiantsAndTotemsFollowTheRuleBeforeDayForty() {
        MinecraftServer server = TestServer.start(world);
        class_3218 overworld = server.method_30002();
        for (long day : new long[] {15, 35}) {
            DateManager.setCurrentDay(server, day);
            // The tick comes after the day change so that the spawn and the damage below happen on
            // a server that has already run with the new day.
            server.tick();
            class_1621 slime = new class_1621(class_1299.field_6069, overworld);
            slime.method_5814(0.5, 64, 10.5);
            overworld.method_8649(slime);
            // An unnamed slime maps to "" through the ternary, so the day 15 pass succeeds only
            // when no custom name is set at all.
            assertEquals(day == 35 ? "§6GIGA Slime" : "", slime.method_16914() ? slime.method_5797().getString() : "", "día " + day);

            // Each pass joins a player under its own name, so the log match cannot be satisfied by
            // the other day's player.
            class_3222 player = server.joinPlayer("Jugador" + day);
            player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
            player.method_64397(overworld, overworld.method_48963().method_48830(), 100.0F);
            assertEquals(day == 35, player.clientLog.stream().anyMatch(line -> line.contains("Jugador" + day + " ha consumido un tótem")),
                    player.clientLog.toString());
        }
        server.stop();
    }
}
