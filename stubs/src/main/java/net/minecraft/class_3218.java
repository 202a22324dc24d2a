// Stand-in for Minecraft's ServerWorld (class_3218): the members this mod uses, with plain state.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();
    private final class_26 persistentStateManager;
    private final class_2881 enderDragonFight;
    private class_2338 spawnPos = new class_2338(0, 64, 0);
    private int rainTime;
    private int clearWeatherTime;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, Path dataDirectory) {
        super(registryKey);
        this.server = server;
        this.persistentStateManager = new class_26(dataDirectory);
        this.enderDragonFight = registryKey == field_25181 ? new class_2881(this) : null;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public class_3485 method_14183() {
        return server.method_27727();
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, entity -> !(entity instanceof class_1657 player && player.method_7325()));
    }

    /** Host flow 1: the entity is added and ENTITY_LOAD fires at once (not a removed one, nor twice). */
    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** Host flow 1: the entity leaves the world and ENTITY_UNLOAD fires. */
    void removeEntity(class_1297 entity) {
        if (entities.remove(entity)) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearDuration;
        this.rainTime = rainDuration;
        this.raining = raining;
        this.thundering = thundering;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /**
     * This always gives 0, 64, 0, because the private spawnPos is set nowhere in this class,
     * unlike Minecraft, which reads the spawn from the world's properties.
     */
    public class_2338 method_43126() {
        return spawnPos;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_1928 method_64395() {
        return server.method_3767();
    }

    /** Host flow 2: START_WORLD_TICK, weather and time, natural spawning (while doMobSpawning is on), the End's dragon
     *  fight, each entity's tick, END_WORLD_TICK. */
    public void tick() {
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(this);
        tickWeather();
        time++;
        // The time of day moves on every tick here whatever the doDaylightCycle rule says, unlike
        // Minecraft, which stops it while that rule is off.
        timeOfDay++;
        if (method_64395().method_20746(class_1928.field_19390).method_20753()) class_1948.spawn(this);
        if (enderDragonFight != null) enderDragonFight.method_12538();
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    /**
     * Here the weather only runs out: the doWeatherCycle rule is not read, rain stays as set while
     * the clear time counts down, and once the rain time reaches zero no new rain or thunder
     * begins, unlike Minecraft, which draws new spells.
     */
    private void tickWeather() {
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
        } else if (rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
        }
    }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid)) return entity;
        }
        return null;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            T cast = filter.method_31796(entity);
            if (cast != null && predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    /** The players within 32 blocks see the particles (printed); returns how many they are. */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double deltaX,
            double deltaY, double deltaZ, double speed) {
        int seen = 0;
        for (class_3222 player : method_18456()) {
            if (player.method_5649(x, y, z) < 32.0 * 32.0) {
                player.receive("particle: " + particle + " x" + count);
                seen++;
            }
        }
        return seen;
    }
}
