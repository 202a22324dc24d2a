/*
 * Shows that the gamerule field_19394 is changed only once the server is started and has run its
 * first tick: a server that is only constructed has it on, and a started one has it off.
 */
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
        assertTrue(new MinecraftServer(world).method_3767().method_20746(class_1928.field_19394).method_20753());
        MinecraftServer server = TestServer.start(world);
        assertFalse(server.method_3767().method_20746(class_1928.field_19394).method_20753());
        server.stop();
    }
}
