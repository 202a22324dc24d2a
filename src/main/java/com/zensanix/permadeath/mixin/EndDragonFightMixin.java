package com.zensanix.permadeath.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2881;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2881.class)
public class EndDragonFightMixin {

    // Acceso al mismo campo 'level' que usa el método interno, gracias al mapeo privado.
    @Shadow
    private class_3218 field_13108;

    // Usar la constante interna (privada) en el campo 'LOGGER'
    @Shadow
    @Final
    private static Logger field_13112;

    @Unique
    private List<class_2338> altarPositions = new ArrayList<>(); // Inicializar la lista vacía
    @Unique
    private int potionTimer = 0;

    // Inyectar al final del método interno con el método mapeado: method_12515
    @Inject(
            method = "method_12515()V", // Usar el método interno durante el desarrollo
            at = @At("TAIL")            // Inyectar al final del método
    )
    private void modifyArenaFloor(CallbackInfo ci) {
        int radius = 120; // Define el radio del área donde se modificará el piso
        int minY = 0;     // Nivel de bloque más bajo donde se encontrará el piso
        int maxY = 128;   // Nivel de bloque más alto donde se buscará el piso

        class_2338.class_2339 blockPos = new class_2338.class_2339(); // Usar MutableBlockPos para mayor eficiencia

        // Iterar sobre el área dentro del radio
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Verificar si la posición está dentro del radio (círculo)
                if (Math.sqrt(x * x + z * z) > radius) {
                    continue; // Saltar si está fuera del radio
                }

                // Buscar el bloque sólido más alto (piso del end) en la posición X, Z
                int topY = -1;
                for (int y = maxY; y >= minY; y--) {
                    blockPos.method_10103(x, y, z);
                    class_2680 state = this.field_13108.method_8320(blockPos);
                    // Verificar si es un bloque de "end_stone" específicamente
                    if (state.method_27852(class_2246.field_10471)) { // Verificar si es un bloque de "end_stone"
                        topY = y;
                        break;
                    }
                }

                // Si se encontró un bloque de piso, empezamos a modificar hacia abajo
                if (topY != -1) {
                    for (int y = topY; y >= minY; y--) {
                        blockPos.method_10103(x, y, z);
                        class_2680 currentState = this.field_13108.method_8320(blockPos);

                        // Detener la modificación si el bloque actual ya no es "end_stone"
                        if (!currentState.method_27852(class_2246.field_10471)) { // Detener si ya no es "end_stone"
                            break; // Salir del bucle si ya no estamos en un bloque de "end_stone"
                        }

                        // Lógica de probabilidad: 35% para cobblestone, 65% para el bloque original
                        float chance = this.field_13108.field_9229.method_43057(); // Usar el RNG interno
                        if (chance < 0.35F) { // 35% de probabilidad para cobblestone
                            this.field_13108.method_8652(blockPos, class_2246.field_10462.method_9564(), 3); // 3 = notify clients, update blocks
                        }
                        // Si chance >= 0.35, el bloque se mantiene como está (65% de las veces)
                    }
                }
            }
        }
        // Generar los 4 altares si no se han generado
        if (altarPositions.isEmpty()) {
            field_13112.info("Generando altares especiales..."); // Mensaje de información
            generateSpecialAltars();
        }
    }

    // Método para generar altares especiales
    @Unique
    private void generateSpecialAltars() {
        int arenaRadius = 70; // Radio del End Fight Arena
        String[] positions = {"Norte", "Sur", "Este", "Oeste"}; // Nombre de los puntos cardinales
        int[][] coordinates = {
                {0, -arenaRadius}, // Norte
                {0, arenaRadius},  // Sur
                {arenaRadius, 0},  // Este
                {-arenaRadius, 0}  // Oeste
        };

        for (int i = 0; i < 4; i++) {
            int x = coordinates[i][0];
            int z = coordinates[i][1];
            // Obtener la altura del suelo ajustada
            int y = this.field_13108.method_8624(class_2902.class_2903.field_13197, x, z);
            class_2338 altarPos = new class_2338(x, y, z);

            // Registrar la posición en la consola
            field_13112.info("Altar " + positions[i] + " generado en x: " + x + " y: " + y + " z: " + z);

            // Agregar a la lista de posiciones
            altarPositions.add(altarPos);

            // Crear el altar 5x5 centrado en altarPos
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    class_2338 altarBlock = altarPos.method_10069(dx, 0, dz);
                    // El borde usa un bloque distinto al interior
                    if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                        this.field_13108.method_8501(altarBlock, class_2246.field_10383.method_9564());
                    } else {
                        this.field_13108.method_8501(altarBlock, class_2246.field_10058.method_9564());
                    }
                }
            }

            // Colocar un bloque 1 posición por encima del centro del altar
            this.field_13108.method_8501(altarPos.method_10084(), class_2246.field_10536.method_9564());

            // Colocar el bloque central 4 posiciones por encima del altar
            class_2338 lanterns = altarPos.method_10086(4);
            this.field_13108.method_8501(lanterns, class_2246.field_10174.method_9564());
            // Colocar marcos de ítems en cada cara horizontal del bloque central
            for (class_2350 direction : class_2350.class_2353.field_11062) { // Direcciones: norte, sur, este, oeste
                // Crear un marco de ítems para cada dirección
                class_1533 itemFrame = new class_1533(this.field_13108, lanterns.method_10093(direction), direction);
                // Crear un objeto ItemStack de Water Bottle y aplicar el componente de poción
                class_1799 waterBottleStack = new class_1799(class_1802.field_8574);

                // Agregar el componente de tipo "Water" al ItemStack
                waterBottleStack.method_57379(class_9334.field_49651, new class_1844(class_1847.field_8991));
                itemFrame.method_6935(waterBottleStack);
                // Agregar el marco al mundo
                this.field_13108.method_8649(itemFrame);
            }
        }
    }

    @Inject(
            method = "method_12538()V", // Nombre ofuscado del método principal en EndDragonFight/EndFightManager
            at = @At("HEAD")                      // Inyectar al inicio del método
    )
    private void onTick(CallbackInfo ci) {
        // Verificar si los altares han sido generados
        if (!altarPositions.isEmpty()) {
            potionTimer++; // Incrementar el temporizador
            // Lanzar una poción cada 3 segundos (60 ticks)
            if (potionTimer >= 60) {
                for (class_2338 altarPos : altarPositions) {
                    field_13112.info("Generando poción en: " + altarPos.method_10086(3)); // Mensaje de información
                    spawnSplashPotion(altarPos.method_10086(3)); // Generar poción sobre el altar
                }
                potionTimer = 0; // Reiniciar el temporizador
            }
        } else {
            if (this.field_13108.method_8510() % 100L == 0L) {
                field_13112.warn("altarPositions está vacío, los altares no se han generado");
            }
        }
    }

    // Método para lanzar una poción con efectos personalizados
    @Unique
    private void spawnSplashPotion(class_2338 pos) {
        class_1686 thrownPotion = new class_1686(class_1299.field_6045, this.field_13108); // Crear una poción lanzada
        // Crear los efectos de la poción como PotionContents
        List<class_1293> customEffects = List.of(
                new class_1293(class_1294.field_5904, 400, 2),
                new class_1293(class_1294.field_5924, 400, 1),
                new class_1293(class_1294.field_5907, 400, 0)
        );

        // Crear un nuevo objeto PotionContents desglosado
        class_1844 contents = new class_1844(
                Optional.empty(), // Base de poción
                Optional.of(0xFF0000), // Color (Rojo como ejemplo)
                customEffects, // Lista de efectos
                Optional.empty() // Nombre personalizado
        );

        // Crear un ItemStack con PotionContents
        class_1799 splashPotion = new class_1799(class_1802.field_8436);
        splashPotion.method_57379(class_9334.field_49651, contents); // Aplicar el componente desglosado

        thrownPotion.method_16940(splashPotion); // Establecer el ItemStack en la poción

        thrownPotion.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5); // Ajustar la posición
        thrownPotion.method_7485(0.0, -0.5, 0.0, 0.5F, 1.0F); // Lanzar la poción
        this.field_13108.method_8649(thrownPotion); // Agregar al mundo
    }
}
