// Stand-in for Fabric API's EntitySleepEvents: asked before a player lies down; the first failure reason wins.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

public final class EntitySleepEvents {
    public static final Event<AllowSleeping> ALLOW_SLEEPING = new Event<>(listeners -> (player, sleepingPos) -> {
        for (AllowSleeping listener : listeners) {
            class_1657.class_1658 reason = listener.allowSleep(player, sleepingPos);
            if (reason != null) return reason;
        }
        return null;
    });

    private EntitySleepEvents() {
    }

    @FunctionalInterface
    public interface AllowSleeping {
        class_1657.class_1658 allowSleep(class_1657 player, class_2338 sleepingPos);
    }
}
