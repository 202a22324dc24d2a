package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1571;
import net.minecraft.class_1589;
import net.minecraft.class_1621;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Handler para mobs gigantes después del día 25
 */
public class Day25GiantMobsHandler {

    /**
     * Transforma slimes y magma cubes en versiones gigantes después del día 25,
     * y convierte los ghasts en versiones especiales con 40-60 de salud
     */
    public static void transformGiantMobs(class_1309 entity, class_3218 serverWorld) {
        // Evitar ejecutar en el cliente
        if (serverWorld.field_9236) {
            // The world is checked on entry, so nothing below changes state on the client side.
            return;
        }
        
        long currentDay = DateManager.getCurrentRealDay();
        // Day 25 is inclusive. On earlier days no slime, magma cube or ghast is altered.
        if (currentDay < 25L) {
            return;
        }
        
        // PROCESAR SLIMES (Día 25+)
        if (entity instanceof class_1621 slime && !(entity instanceof class_1589)) {
            // Magma cubes also pass the slime type check, so they are excluded above and handled
            // in their own block. Sizes 1 to 4 are accepted only when the mob has no custom name
            // yet. That name, plus the new size, keeps a mob from being enlarged twice.
            int currentSize = slime.method_7152();
            
            // Verificar si el slime es tamaño 1, 2, 3 o 4, y no ha sido ya escalado
            if ((currentSize == 1 || currentSize == 2 || currentSize == 3 || currentSize == 4) && 
                !slime.method_16914()) {
                
                // Cambiar el nombre personalizado
                slime.method_5665(class_2561.method_43470("§6GIGA Slime"));
                // The name stays on the entity but is not shown. The drop handler still matches on
                // the "GIGA Slime" text.
                slime.method_5880(false);
                
                // Aplicar tamaño 15
                slime.method_7161(15, true);
                
                // Duplicar la vida del slime
                class_1324 maxHealthAttribute = slime.method_5996(class_5134.field_23716);
                if (maxHealthAttribute != null) {
                    // This runs after the resize, so the value doubled is the base the new size
                    // left, for example 225 becomes 450. Current health is then filled up to the
                    // new maximum.
                    double currentMaxHealth = maxHealthAttribute.method_6201(); 
                    maxHealthAttribute.method_6192(currentMaxHealth * 2.0);
                    slime.method_6033(slime.method_6063());
                }
            }
        }
        
        // PROCESAR MAGMA CUBES (Día 25+) - Convertir en GIGA MagmaCube
        if (entity instanceof class_1589 magmaCube) {
            // Magma cubes are resized and renamed but their health attribute is left as the resize
            // sets it.
            int currentSize = magmaCube.method_7152();
            
            // Verificar si el MagmaCube es tamaño 1, 2, 3 o 4, y no ha sido ya escalado
            if ((currentSize == 1 || currentSize == 2 || currentSize == 3 || currentSize == 4) && 
                !magmaCube.method_16914()) {
                
                // Cambiar el nombre personalizado
                magmaCube.method_5665(class_2561.method_43470("§6GIGA MagmaCube"));
                
                // Aplicar tamaño 16
                magmaCube.method_7161(16, true);
                
                // Ocultar el nombre personalizado
                magmaCube.method_5880(false);
            }
        }
        
        // PROCESAR GHASTS (todos los días después del 25)
        if (entity instanceof class_1571 ghast && 
            entity.method_37908().method_27983() != class_1937.field_25181 &&
            entity.method_37908().method_27983() != ModDimensions.THE_BEGINNING_LEVEL_KEY) {
            
            // Days 25 to 39. Because && binds tighter than ||, a ghast is converted if it has no
            // custom name, or if its name contains neither "Demoníaco" nor "Ender".
            if (currentDay < 40L) {
                // DÍA 25-39: Todos son Demonios, salvo los ya Demoníacos o Ender
                if (!ghast.method_16914() || !ghast.method_5797().getString().contains("Demoníaco")
                        && !ghast.method_5797().getString().contains("Ender")) {
                    // Añadir vida
                    class_1324 maxHealthAttribute = ghast.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        // nextInt(21) yields 0 to 20, so health is 40 to 60 inclusive. The maximum
                        // is set before current health so the new value is not capped by the old
                        // maximum.
                        int randomHealth = 40 + serverWorld.field_9229.method_43048(21);
                        maxHealthAttribute.method_6192(randomHealth);
                        ghast.method_6033(randomHealth);
                    }
                    
                    ghast.method_5665(class_2561.method_43470("§6Ghast Demoníaco"));
                    ghast.method_5880(false);
                }
            } else {
                // DÍA 40+: 24% probabilidad de Demonio, 76% de Demonio Flotante
                
                // Si ya fue procesado (tiene nombre personalizado), ignorar
                if (ghast.method_16914()) {
                    // This returns from the whole method, which only works because the ghast block
                    // is the last step.
                    return;
                }

                // Generar aleatorio
                int chance = serverWorld.field_9229.method_43048(100);

                // chance is 0 to 99, so values 76 to 99 give 24 outcomes (24%). The other 76%
                // become "Demonio Flotante".
                if (chance > 75) {
                    // Demonio
                    // Añadir vida
                    class_1324 maxHealthAttribute = ghast.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        int randomHealth = 40 + serverWorld.field_9229.method_43048(21);
                        maxHealthAttribute.method_6192(randomHealth);
                        ghast.method_6033(randomHealth);
                    }
                    ghast.method_5665(class_2561.method_43470("§6Ghast Demoníaco"));
                    ghast.method_5880(false);
                } else {
                    // Demonio Flotante con salud fija
                    class_1324 maxHealthAttribute = ghast.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        // Floating demons always get 60, the top of the demon range.
                        maxHealthAttribute.method_6192(60.0);
                        ghast.method_6033(60.0f);
                    }
                    ghast.method_5665(class_2561.method_43470("§6Demonio Flotante"));
                    ghast.method_5880(false);
                }
            }
        }
    }
    
    /**
     * Verifica si una entidad ya ha sido transformada a Demonio Ghast
     */
    private static boolean isDemonicGhast(class_1571 ghast) {
        return ghast.method_16914() && 
               ghast.method_5797().getString().contains("Demoníaco");
    }
    
    /**
     * Maneja los drops de armadura para mobs especiales
     */
    public static void handleGiantMobArmorDrops(class_1309 entity, class_1282 damageSource) {
        if (entity.method_37908().field_9236) {
            return;
        }
        
        // Sumar 1 día al día actual
        long currentDay = DateManager.getCurrentRealDay() + 1L;
        // The +1 makes drops begin when the real day counter reads 24, one day before the
        // transforms start.
        if (currentDay < 25L) {
            return;
        }
        
        // Check if it's a giant mob based on name
        if (!entity.method_16914()) {
            return;
        }
        
        // Only named mobs reach here. Type is matched by both class and name text, so a vanilla
        // mob renamed the same way can also drop.
        String customName = entity.method_5797().getString();
        float dropChance = 0.10f;
        // The roll is drawn even when no armor piece applies. roll < 10 gives a 10% chance, and
        // roll < 20 gives 20% for ghasts.
        int roll = entity.method_37908().field_9229.method_43048(100);
        
        class_1799 armorPiece = null;
        
        // Determinar qué tipo de mob es y qué armadura tiene
        if (entity instanceof class_1621 && customName.contains("GIGA Slime")) {
            // 10% de chance para armadura de porcion de netherite
            armorPiece =  new class_1799(ModArmorMaterials.NETHERITE_CHESTPLATE);
        }
        else if (entity instanceof class_1589 && customName.contains("GIGA MagmaCube")) {
            // 10% de chance para armadura de porcion de netherite
            armorPiece =  new class_1799(ModArmorMaterials.NETHERITE_LEGGINGS);
        }
        else if (entity instanceof class_1571 && customName.contains("Demoníaco")) {
            // The match is on "Demoníaco" only, so "Demonio Flotante" ghasts never drop armor.
            armorPiece =  new class_1799(ModArmorMaterials.NETHERITE_BOOTS);
            dropChance = 0.20f; // Más grande la drop
        }
        
        // Aplicar la probabilidad de drop usando el random del mundo
        if (armorPiece != null && roll < dropChance * 100.0f) {
            // The cast relies on the client guard above; only the server world reaches this point.
            class_1542 itemEntity = new class_1542(
                (class_3218) entity.method_37908(), entity.method_23317(), entity.method_23318(), entity.method_23321(), armorPiece);
            entity.method_37908().method_8649(itemEntity);
        }
    }
}
