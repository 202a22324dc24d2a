/*
 * Runs the server's real entry point on a background thread with the console swapped for pipes,
 * types two console commands into it and then reads everything it printed. The checks cover the
 * mod loading, the first phase starting, the header of the status command, the server stopping,
 * and the storm file appearing in the world folder.
 */
package com.zensanix.permadeath;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The README's start, in a JVM of its own (the loader runs the mod once per JVM). */
class StartTest {
    @TempDir
    Path world;

    @Test
    void theStartRunsTheModAndItsConsoleCommandsUntilStop() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PipedOutputStream input = new PipedOutputStream();
        // Both streams are swapped before the server thread starts, so its console reader and all
        // of its output use the pipes.
        System.setIn(new PipedInputStream(input));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Thread server = new Thread(() -> {
                try {
                    Main.main(new String[] {world.toString()});
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            server.start();
            // The commands are written after a one-second pause, once start-up has had time to
            // run.
            Thread.sleep(1000);
            input.write("permadeath status\nstop\n".getBytes(StandardCharsets.UTF_8));
            input.flush();
            // Waits at most ten seconds for stop to end Main.main; if the thread is still alive
            // after that, the test fails.
            server.join(10_000);
            assertFalse(server.isAlive());
        } finally {
            // Restoring in finally gives back the real console even when an assertion or the join
            // fails.
            System.setOut(console);
        }
        // The log is read after the console is restored, and the checks include the formatting
        // codes exactly as printed.
        String log = out.toString(StandardCharsets.UTF_8);
        assertTrue(log.contains("[Fabric] Loading mod permadeath"), log);
        assertTrue(log.contains("Nueva fase iniciada: §fFase 1: Días 1-9"), log);
        assertTrue(log.contains("[Server] §6=== Sistema de Días Reales ==="), log);
        assertTrue(log.contains("[Server] Stopping the server"), log);
        assertTrue(Files.exists(world.resolve("permadeath_storm.txt")));
    }
}
