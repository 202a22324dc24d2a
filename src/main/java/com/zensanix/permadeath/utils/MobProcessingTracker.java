package com.zensanix.permadeath.utils;

import net.minecraft.class_1308;

/**
 * Marca los mobs ya procesados, una vez por clave.
 * La marca es una etiqueta de comando, así que se guarda con el mob y sobrevive a recargas.
 * Los miembros de una pila del mod (etiqueta "ProcessedStack") ya vienen procesados para todas las claves.
 */
public class MobProcessingTracker {

    private static final String TAG_PREFIX = "permadeath:";

    public static boolean isProcessed(class_1308 mob, String key) {
        return mob.method_5752().contains(TAG_PREFIX + key) || mob.method_5752().contains("ProcessedStack");
    }

    public static void markProcessed(class_1308 mob, String key) {
        mob.method_5780(TAG_PREFIX + key);
    }

    /**
     * Reclama el mob para esta clave: true solo la primera vez (y lo marca).
     */
    public static boolean tryClaim(class_1308 mob, String key) {
        if (isProcessed(mob, key)) {
            return false;
        }
        markProcessed(mob, key);
        return true;
    }
}
