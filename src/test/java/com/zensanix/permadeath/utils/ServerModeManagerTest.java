/*
 * Checks that the restricted mode set through ServerModeManager outlasts a stop and a second start
 * on the same temporary world folder.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerModeManagerTest {
    @TempDir
    Path world;

    @Test
    void restrictedModeIsSavedWithTheWorld() {
        MinecraftServer server = TestServer.start(world);
        assertFalse(ServerModeManager.get(server).isRestricted());
        ServerModeManager.get(server).setRestricted(true);
        server.stop();

        // A fresh start must read the flag back, so it has to be saved when the first server
        // stops.
        server = TestServer.start(world);
        assertTrue(ServerModeManager.get(server).isRestricted());
        server.stop();
    }
}
