/*
 * Tests the End gateway route into the mod's dimension and what happens around it. Before each
 * test a server, the overworld, the End and a player are set up, and a block is placed at 10, 70,
 * 10 in the End. stepIntoEndGateway moves the player onto that block and ticks once, and the tests
 * check where the player ends up. On day 45 the player is dropped to y -100 in the End. On day 50
 * the player goes to the dimension, and during a storm to their spawn. Leaving the dimension
 * returns the player to the overworld, and milk drunk after a visit kills.
 */
package com.zensanix.permadeath.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TheBeginningTest {
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;
    private class_3218 end;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        player = server.joinPlayer("Steve");
        end = server.method_3847(class_1937.field_25181);
        // stepIntoEndGateway puts the player onto this block at 10, 70, 10 in the End.
        end.method_8501(new class_2338(10, 70, 10), class_2246.field_10613.method_9564());
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void stepIntoEndGateway() {
        // The player arrives with zero velocity and rotation; the tick afterwards is when the mod
        // reacts to the block the player stands in.
        player.method_5731(new class_5454(end, new class_243(10.5, 70, 10.5), class_243.field_1353, 0.0F, 0.0F, class_5454.field_52247));
        server.tick();
    }

    private class_3218 beginning() {
        return server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
    }

    @Test
    void endGatewayLeadsIntoTheVoidThenToTheBeginningAndBack() {
        DateManager.setCurrentDay(server, 45);
        stepIntoEndGateway();
        assertSame(end, player.method_37908());
        // On day 45 the player stays in the End but is moved down to y -100.
        assertEquals(-100.0, player.method_23318());

        DateManager.setCurrentDay(server, 50);
        stepIntoEndGateway();
        assertSame(beginning(), player.method_37908());
        // On day 50 the player arrives at y 200, and the dimension has its own block of the same
        // kind at 0, 200, 0.
        assertEquals(200.0, player.method_23318());
        assertTrue(beginning().method_8320(new class_2338(0, 200, 0)).method_27852(class_2246.field_10613));

        // La puerta de The Beginning devuelve al punto de reaparición del jugador
        player.method_26284(class_1937.field_25179, new class_2338(30, 65, 30), 0.0F, false, false);
        // Moving the player onto the block at 0, 200, 0 and ticking sends them to the spawn just
        // set; x 30.5 is the centre of spawn block 30.
        player.method_5859(0.5, 200, 0.5);
        server.tick();
        assertSame(overworld, player.method_37908());
        assertEquals(30.5, player.method_23317());
    }

    @Test
    void duringTheStormTheGatewayAndTheBeginningSendPlayersToTheirSpawn() {
        DateManager.setCurrentDay(server, 50);
        stepIntoEndGateway();
        assertSame(beginning(), player.method_37908());

        // The call on the newly joined Alex is what starts the storm here, as the next assertion
        // checks.
        server.joinPlayer("Alex").method_5768(overworld);
        assertTrue(PermadeathUtils.stormActive);
        // A single tick during the storm brings the player back from the dimension to the
        // overworld at y 64.
        server.tick();
        assertSame(overworld, player.method_37908());
        assertEquals(64.0, player.method_23318());

        // During the storm the End gateway sends the player to the overworld at x 0.5 instead of
        // into the dimension.
        stepIntoEndGateway();
        assertSame(overworld, player.method_37908());
        assertEquals(0.5, player.method_23317());
    }

    @Test
    void drinkingMilkAfterVisitingTheBeginningKills() {
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8103));
        player.useItem(class_1268.field_5808);
        // Before any visit, using the item in the main hand leaves the player alive.
        assertTrue(player.method_5805());

        DateManager.setCurrentDay(server, 50);
        stepIntoEndGateway();
        // The player spends twenty ticks in the dimension and then leaves through its block, so
        // the same item used afterwards kills and the curse message appears.
        TestServer.tick(server, 20);
        player.method_5859(0.5, 200, 0.5);
        server.tick();
        assertSame(overworld, player.method_37908());

        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8103));
        player.useItem(class_1268.field_5808);
        assertFalse(player.method_5805());
        assertTrue(player.clientLog.stream().anyMatch(line -> line.contains("La maldición de The Beginning")));
    }
}
