// Stand-in for Minecraft's dedicated-server main: loads the mods, starts the server on a world folder, ticks it 20
// times a second and runs console lines as commands until "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.loader.standin.ModLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        ModLoader.initialize();
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        System.out.println("[Server] Done! World: " + world.toAbsolutePath().normalize());

        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) console.add(line.trim());
            } catch (Exception ignored) {
                // the console closed
            }
            console.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        while (true) {
            for (String line; (line = console.poll()) != null; ) {
                // Here "stop" is caught by the loop rather than run as a registered command.
                if (line.equals("stop")) {
                    System.out.println("[Server] Stopping the server");
                    server.stop();
                    return;
                }
                if (!line.isEmpty()) server.runCommand(line);
            }
            server.tick();
            // Late ticks run back to back until caught up, while Minecraft skips a large backlog
            // and logs a warning.
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
    }
}
