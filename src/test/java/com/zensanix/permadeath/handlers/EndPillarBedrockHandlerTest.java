/*
 * Checks that from day 40 onward, End bedrock under a player disappears, and comes back once the
 * player has moved away. The test puts a single bedrock block at a pillar top, teleports Steve
 * onto it, and checks the block at day 1, at day 45, and after the player leaves.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EndPillarBedrockHandlerTest {
    @TempDir
    Path world;

    @Test
    void endBedrockUnderAPlayerBreaksAwayAndComesBackFromDayForty() {
        MinecraftServer server = TestServer.start(world);
        class_3218 end = server.method_3847(class_1937.field_25181);
        // The player stands at y 91 directly above this block, so it is the block under his feet.
        class_2338 pillarTop = new class_2338(40, 90, 0);
        end.method_8501(pillarTop, class_2246.field_9987.method_9564());
        class_3222 player = server.joinPlayer("Steve");
        player.method_5731(new class_5454(end, new class_243(40.5, 91, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));

        server.tick();
        // On the default starting day the bedrock survives a tick with the player on it.
        assertTrue(end.method_8320(pillarTop).method_27852(class_2246.field_9987));

        DateManager.setCurrentDay(server, 45);
        server.tick();
        // At day 45 a single tick turns the block into air.
        assertTrue(end.method_22347(pillarTop));
        // Moving the player about 85 blocks away releases the block.
        player.method_5859(100, 91, 100);
        TestServer.tick(server, 200);
        // 200 ticks later the bedrock is back in the same spot.
        assertTrue(end.method_8320(pillarTop).method_27852(class_2246.field_9987));
        server.stop();
    }
}
