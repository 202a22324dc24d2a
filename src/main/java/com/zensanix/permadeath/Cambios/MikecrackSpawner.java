package com.zensanix.permadeath.Cambios;

import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1548;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MikecrackSpawner {

    private static final Logger LOGGER = LoggerFactory.getLogger("MikecrackSpawner");

    /** Cada cuántos ticks se evalúa el spawn (20 = 1 segundo). */
    private static final int TICK_INTERVAL = 20;

    /** Creepers que se intentan generar por jugador en cada ciclo. */
    private static final int SPAWNS_PER_PLAYER = 5;

    /** Radio horizontal alrededor del jugador donde se busca un punto (bloques). */
    private static final int RADIUS = 24;

    /** Distancia mínima horizontal desde el jugador para evitar spawnear encima. */
    private static final int MIN_DIST = 8;

    /**
     * Fracción de intentos que eligen SUPERFICIE (heightmap) vs subterráneo.
     * 0.4 = 40% superficie, 60% cuevas. Sube el valor si prefieres más exteriores.
     */
    private static final double SURFACE_RATIO = 0.4;

    /** Intentos para buscar un hueco en cueva por columna. */
    private static final int Y_SEARCH_ATTEMPTS = 24;

    private static int tickCounter = 0;
    private static final Random RNG = new Random();

    // Debug
    private static int dbgTried = 0, dbgNoColumnSpot = 0;
    private static int dbgFailFeet = 0, dbgFailHead = 0, dbgFailGround = 0, dbgFailEntity = 0;
    private static int dbgSuccess = 0;

    // ─────────────────────────────────────────────────────────────────────────
    // Registro del tick
    // ─────────────────────────────────────────────────────────────────────────

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MikecrackSpawner::onTick);
        LOGGER.info("MikecrackSpawner registrado.");
    }

    // ─────────────────────────────────────────────────────────────────────────
    // onTick
    // ─────────────────────────────────────────────────────────────────────────

    private static void onTick(MinecraftServer server) {
        if (!mikecrack.isEnabled()) return;

        tickCounter++;
        if (tickCounter < TICK_INTERVAL) return;
        tickCounter = 0;

        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return;

        for (class_3222 player : overworld.method_18456()) {
            spawnCreepersNearPlayer(overworld, player);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // spawnCreepersNearPlayer
    // ─────────────────────────────────────────────────────────────────────────

    private static void spawnCreepersNearPlayer(class_3218 world, class_3222 player) {
        class_2338 playerPos = player.method_24515();
        int successfulSpawns = 0;

        for (int attempt = 0; attempt < SPAWNS_PER_PLAYER * 6 && successfulSpawns < SPAWNS_PER_PLAYER; attempt++) {

            int dx = RNG.nextInt(RADIUS * 2 + 1) - RADIUS;
            int dz = RNG.nextInt(RADIUS * 2 + 1) - RADIUS;
            if (Math.abs(dx) < MIN_DIST && Math.abs(dz) < MIN_DIST) continue;

            int wx = playerPos.method_10263() + dx;
            int wz = playerPos.method_10260() + dz;

            class_2338 spawnPos;

            if (RNG.nextDouble() < SURFACE_RATIO) {
                // ── Superficie: columna con heightmap ────────────────────────
                class_2338 column = new class_2338(wx, 0, wz);
                spawnPos = world.method_8598(class_2902.class_2903.field_13202, column);
            } else {
                // ── Cueva: buscar hueco a una altura aleatoria de la columna ─
                spawnPos = findValidSpotInColumn(world, wx, wz, playerPos.method_10264());
                if (spawnPos == null) { dbgNoColumnSpot++; continue; } // sin bolsa de aire en esta columna
            }

            if (trySpawn(world, spawnPos)) {
                successfulSpawns++;
            }
        }

        logAndResetDebug();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // findValidSpotInColumn  (solo para cuevas)
    //
    // Prueba alturas aleatorias en la columna (wx, wz), entre el fondo del
    // mundo y la superficie o playerY+10 (la mayor), y devuelve la primera con
    // hueco para pies y cabeza y suelo debajo.
    // ─────────────────────────────────────────────────────────────────────────

    private static class_2338 findValidSpotInColumn(class_3218 world, int wx, int wz, int playerY) {
        int minY = world.method_31607() + 1;
        int topY = world.method_8598(class_2902.class_2903.field_13202,
                new class_2338(wx, 0, wz)).method_10264();
        // Límite superior: la superficie o playerY+10, sin pasar del techo del mundo
        int maxY = Math.min(world.method_31600() - 1, Math.max(topY, playerY + 10));

        if (maxY <= minY) return null;

        for (int i = 0; i < Y_SEARCH_ATTEMPTS; i++) {
            int y = minY + RNG.nextInt(maxY - minY);
            class_2338 p = new class_2338(wx, y, wz);
            if (!world.method_24794(p)  ||
                    !world.method_24794(p.method_10084())) continue;

            class_2680 feet = world.method_8320(p);
            class_2680 head = world.method_8320(p.method_10084());
            class_2680 below = world.method_8320(p.method_10074());

            boolean feetOk   = isPassable(world, p, feet);
            boolean headOk   = isPassable(world, p.method_10084(), head);
            // Suelo: cualquier bloque que no sea aire o que contenga fluido
            boolean groundOk = !below.method_26215()
                    || !below.method_26227().method_15769();

            if (feetOk && headOk && groundOk) return p;
        }

        return null;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // trySpawn
    // ─────────────────────────────────────────────────────────────────────────

    private static boolean trySpawn(class_3218 world, class_2338 spawnPos) {
        dbgTried++;
        if (!world.method_24794(spawnPos) ||
                !world.method_24794(spawnPos.method_10084())) return false;

        class_2680 feet   = world.method_8320(spawnPos);
        class_2680 head   = world.method_8320(spawnPos.method_10084());
        class_2680 ground = world.method_8320(spawnPos.method_10074());

        // Para superficie: spawnPos es el primer bloque libre sobre el terreno (heightmap)
        // Para cueva: spawnPos es el hueco encontrado en la columna
        boolean feetOk   = isPassable(world, spawnPos, feet);
        boolean headOk   = isPassable(world, spawnPos.method_10084(), head);
        // Suelo: cualquier bloque que no sea aire o que contenga fluido
        boolean groundOk = !ground.method_26215()
                || !ground.method_26227().method_15769();

        if (!feetOk)   { dbgFailFeet++;   return false; }
        if (!headOk)   { dbgFailHead++;   return false; }
        if (!groundOk) { dbgFailGround++; return false; }

        // Y exacta: si ground es bloque parcial (farmland=15/16, losa, etc.),
        // usar la Y del bloque produce flotación. Añadimos la altura real de la caja.
        double spawnY = spawnPos.method_10264();
        class_265 groundShape =
                ground.method_26220(world, spawnPos.method_10074());
        if (!groundShape.method_1110()) {
            spawnY = spawnPos.method_10074().method_10264()
                    + groundShape.method_1105(class_2350.class_2351.field_11052);
        }

        class_1548 creeper = new class_1548(class_1299.field_6046, world);
        creeper.method_5808(
                spawnPos.method_10263() + 0.5,
                spawnY,
                spawnPos.method_10260() + 0.5,
                RNG.nextFloat() * 360f, 0f
        );

        boolean ok = world.method_8649(creeper);
        if (ok) dbgSuccess++; else dbgFailEntity++;
        return ok;
    }

    private static boolean isPassable(class_3218 world, class_2338 pos, class_2680 state) {
        if (state.method_26215()) return true;
        if (!state.method_26227().method_15769()) return true;
        if (state.method_45474()) return true;
        return state.method_26220(world, pos).method_1110();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Debug
    // ─────────────────────────────────────────────────────────────────────────

    private static void logAndResetDebug() {
        if (dbgTried > 0 || dbgNoColumnSpot > 0) {
            LOGGER.info("Mikecrack ciclo -> intentados:{} exito:{} failFeet:{} failHead:{} failGround:{} failEntity:{} sinBolsaAire:{}",
                    dbgTried, dbgSuccess, dbgFailFeet, dbgFailHead, dbgFailGround, dbgFailEntity, dbgNoColumnSpot);
        }
        dbgTried = dbgNoColumnSpot = dbgFailFeet = dbgFailHead = dbgFailGround = dbgFailEntity = dbgSuccess = 0;
    }
}
