package com.zensanix.permadeath.items;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Hyper Golden Apple +: al comerla se cuenta cuántas veces la comió cada jugador
 * (HyperAppleDataManager guarda y carga la cuenta con el mundo).
 */
public class HyperGoldenApplePlus extends class_1792 {

    private static final Map<UUID, Integer> CONSUMED_PLAYERS = new HashMap<>();

    public HyperGoldenApplePlus(class_1792.class_1793 settings) {
        super(settings);
    }

    public static Map<UUID, Integer> getConsumedPlayersMap() {
        return CONSUMED_PLAYERS;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (user instanceof class_3222 player) {
            CONSUMED_PLAYERS.merge(player.method_5667(), 1, Integer::sum);
        }
        return super.method_7861(stack, world, user);
    }
}
