package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.RegenerationData;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Bedrock de los pilares del End: entre los días 40 y 69 (cuando las fases castigan con levitación a quien
 * lo pisa) el bedrock que pisa un jugador en el End se desprende y se regenera a los 10 segundos.
 */
public class EndPillarBedrockHandler {

    private static final int REGENERATION_TICKS = 200;
    private static final List<RegenerationData> pendingBedrock = new ArrayList<>();

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_27983() != class_1937.field_25181) return;

            for (RegenerationData data : pendingBedrock) {
                if (--data.ticksRemaining <= 0) regenerate(world, data);
            }
            pendingBedrock.removeIf(data -> data.hasRegenerated);

            long day = DateManager.getCurrentRealDay();
            if (day < 40 || day >= 70) return;

            for (class_3222 player : world.method_18456()) {
                class_2338 below = player.method_23312();
                if (world.method_8320(below).method_27852(class_2246.field_9987)) {
                    world.method_8501(below, class_2246.field_10124.method_9564());
                    pendingBedrock.add(new RegenerationData(below, REGENERATION_TICKS, false));
                }
            }
        });

        // Que ningún hueco quede guardado en el mundo
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            class_3218 end = server.method_3847(class_1937.field_25181);
            if (end != null) pendingBedrock.forEach(data -> regenerate(end, data));
            pendingBedrock.clear();
        });
    }

    private static void regenerate(class_3218 end, RegenerationData data) {
        end.method_8501(data.position, class_2246.field_9987.method_9564());
        data.hasRegenerated = true;
    }
}
