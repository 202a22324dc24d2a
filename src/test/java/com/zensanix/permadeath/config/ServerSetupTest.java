package com.zensanix.permadeath.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerSetupTest {
    @TempDir
    Path world;

    @Test
    void rulesAreSetAtTheFirstTick() {
        MinecraftServer server = TestServer.start(world);
        class_1928.class_4310 rule = server.method_3767().method_20746(class_1928.field_19394);
        assertTrue(rule.method_20753());
        server.tick();
        assertFalse(rule.method_20753());
        server.stop();
    }
}
