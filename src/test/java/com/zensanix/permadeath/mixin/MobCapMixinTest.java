package com.zensanix.permadeath.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1311;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobCapMixinTest {
    @TempDir
    Path world;

    @Test
    void monsterCapIs140FromDayElevenToSixtyNine() {
        MinecraftServer server = TestServer.start(world);
        int[][] dayAndCap = {{10, 70}, {11, 140}, {69, 140}, {70, 70}};
        for (int[] expected : dayAndCap) {
            DateManager.setCurrentDay(server, expected[0]);
            assertEquals(expected[1], class_1311.field_6302.method_6134(), "día " + expected[0]);
        }
        server.stop();
    }
}
