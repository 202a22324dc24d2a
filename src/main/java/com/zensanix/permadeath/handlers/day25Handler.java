package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1549;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

// Días 25-30: las arañas de cueva tienen un 20% de probabilidad de soltar casco de netherite
public class day25Handler {
    public static void handleCaveSpiderHelmetDrop(class_1309 entity, class_1282 damageSource) {
        
        // Solo se ejecuta en el lado del servidor
        if (entity.method_37908().field_9236) {
            return;
        }
        
        long currentDay = DateManager.getCurrentRealDay();

        // Verificar si estamos entre los días 25 y 30
        if (currentDay < 25 || currentDay > 30)
        {
            return;
        }

        // Verificar si es una araña de cueva
        if (!(entity instanceof class_1549)) {
            return;
        }

        // Probabilidad de 20% de soltar casco de netherite
        float dropChance = 0.20f;

        
        if (entity.method_37908().field_9229.method_43048(100) < dropChance * 100f) {

            class_1799 helmet = new class_1799(ModArmorMaterials.NETHERITE_HELMET);

            class_1542 itemEntity = new class_1542(
                (class_3218)entity.method_37908(),
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                helmet
            );

            entity.method_37908().method_8649(itemEntity);

        }
    }
}
