package com.zensanix.permadeath.worldgen.densityfunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2919;
import net.minecraft.class_3541;
import net.minecraft.class_5820;
import net.minecraft.class_6910;
import net.minecraft.class_7243;

/**
 * Density function qui génère des îles planes uniformes
 * avec variation topographique uniquement à la surface
 */
public class UniformIslandsDensityFunction implements class_6910.class_6913 {
    /**
     * Only instance; the function has no parameters, so the unit codec stores nothing and always
     * decodes back to this object.
     */
    public static final UniformIslandsDensityFunction INSTANCE = new UniformIslandsDensityFunction();
    public static final MapCodec<UniformIslandsDensityFunction> CODEC = MapCodec.unit(INSTANCE);

    // récupère bruits
    private static final class_3541 NOISE_1;
    private static final class_3541 NOISE_2;
    private static final class_3541 NOISE_3;
    private static final class_3541 NOISE_4;

    static {
        // Fixed seeds mean the island shape does not depend on the world seed, and each layer has
        // its own seed so the four noises differ.
        class_2919 random1 = new class_2919(new class_5820(12345L));
        random1.method_33650(17292);
        NOISE_1 = new class_3541(random1);
        
        class_2919 random2 = new class_2919(new class_5820(67890L));
        random2.method_33650(17292);
        NOISE_2 = new class_3541(random2);
        
        class_2919 random3 = new class_2919(new class_5820(11223L));
        random3.method_33650(17292);
        NOISE_3 = new class_3541(random3);
        
        class_2919 random4 = new class_2919(new class_5820(54321L));
        random4.method_33650(17292);
        NOISE_4 = new class_3541(random4);
    }

    // Paramètres de forme d'île
    private static final double MID_Y = 200.0;

    // plus haut possible
    private static final double TOP_Y = 207.0;

    // plus bas possible
    private static final double BOTTOM_Y = 180.0;

    // Poids des différentes couches de bruit
    private static final double MEDIUM_WEIGHT = 0.45; 
    private static final double SMALL_WEIGHT = 0.20; 
    private static final double DETAIL_WEIGHT = 0.08;

    private static final double TOTAL_WEIGHT = 1.0 + MEDIUM_WEIGHT + SMALL_WEIGHT + DETAIL_WEIGHT;

    // Paramètres spécifiques de la portion supérieure (top) — champs statiques (lisibilité)
    private static final double TOP_MEDIUM_WEIGHT = 0.45;
    private static final double TOP_SMALL_WEIGHT = 0.07;
    private static final double TOP_DETAIL_WEIGHT = 0.02;
    private static final double TOP_TOTAL_WEIGHT = 1.0 + TOP_MEDIUM_WEIGHT + TOP_SMALL_WEIGHT + TOP_DETAIL_WEIGHT;
    private static final double BASE_THRESHOLD = 0.03;

    // écart entre les seuils de deux couches supérieures successives (y=200 à 207)
    private static final double[] TOP_LAYER_STEP_DISTANCE = {
        3.5,3.5,3.5,3.5,5.0,
        5.0, 5.0
    };

    /**
     * SCALE also sets the horizontal noise frequency, so changing it shifts these threshold steps
     * too.
     */
    private static final double NOISE_GRADIENT_FACTOR = 2.6; 

    private static final double SCALE = 0.006;

    private static final double[] TOP_LAYER_THRESHOLDS;

    static {
        TOP_LAYER_THRESHOLDS = new double[TOP_LAYER_STEP_DISTANCE.length + 1];
        TOP_LAYER_THRESHOLDS[0] = BASE_THRESHOLD;
        for (int i = 0; i < TOP_LAYER_STEP_DISTANCE.length; i++) {
            // Each step adds distance * 0.006 * 2.6 = distance * 0.0156, giving 0.03, 0.0846,
            // 0.1392, 0.1938, 0.2484, 0.3264, 0.4044 and 0.4824 for y=200..207.
            TOP_LAYER_THRESHOLDS[i + 1] = TOP_LAYER_THRESHOLDS[i] + TOP_LAYER_STEP_DISTANCE[i] * SCALE * NOISE_GRADIENT_FACTOR;
        }
    }

 
    // Pas d'érosion pour chaque couche sous le milieu
    private static final double EROSION_PER_LAYER_BOTTOM = 0.018;

    // nb de couches "plates" à garder à l'intérieur 
    private static final int BOTTOM_FLATTEN_LAYERS = 5;

    // érosion par couche après le début de l'aplatissement
    private static final double EROSION_PER_LAYER_BOTTOM_FLATTEN = 0.05;

    private UniformIslandsDensityFunction() {}

    @Override
    public double method_40464(class_6910.class_6912 ctx) {
        double y = ctx.comp_372();

        // Si hors des limites de l'île : retourner valeur négative (vide)
        if (y > TOP_Y || y < BOTTOM_Y) {
            return -1.0;
        }

        // At 0.006, one noise unit spans about 167 blocks; each further layer doubles the
        // frequency.
        double x = ctx.comp_371() * SCALE;
        double z = ctx.comp_373() * SCALE;

        // Bruit multi-couches à la position X/Z
        double large = NOISE_1.method_22416(x, 0, z);
        double medium = NOISE_2.method_22416(x * 2.0, 0, z * 2.0);  
        double small = NOISE_3.method_22416(x * 4.0, 0, z * 4.0);
        double detail = NOISE_4.method_22416(x * 8.0, 0, z * 8.0);

        // Combiner les couches de bruit pondérées
        double n = large + medium * TOP_MEDIUM_WEIGHT + small * TOP_SMALL_WEIGHT + detail * TOP_DETAIL_WEIGHT;
        // Dividing by the summed weights (1.54) keeps n within the range of a single layer.
        n /= TOP_TOTAL_WEIGHT;

        // The threshold rises away from y=200, so fewer columns stay solid higher up and lower
        // down, and islands taper both ways.
        double threshold = thresholdForLayer(y);

        // densité positive = solide
        return n - threshold;
    }

    /**
     * Calcule la couche verticale de la position y et renvoie le seuil associé
     */
    private static double thresholdForLayer(double y) {
        if (y >= MID_Y) {
            // y in 200..207 rounds to layers 0..7, one per threshold entry.
            int layer = (int) Math.round(y - MID_Y);
            layer = Math.max(0, Math.min(layer, TOP_LAYER_THRESHOLDS.length - 1));
            return TOP_LAYER_THRESHOLDS[layer];
        } else {
            int layer = (int) Math.round(MID_Y - y);

            // partie supérieure, applique l'érosion modérée par couche
            int flattenStart = 16; // start de flattening
            if (layer < flattenStart) {
                return BASE_THRESHOLD + layer * EROSION_PER_LAYER_BOTTOM;
            }

            // en bas : érosion accélérée
            // Seuil à la fin de l'érosion supérieure
            double thresholdAtFlattenStart = BASE_THRESHOLD + (flattenStart - 1) * EROSION_PER_LAYER_BOTTOM;

            // Carries on from 0.30: layer 16 gives 0.35 and layer 20 (y=180) gives 0.55.
            int flLayer = layer - flattenStart + 1; // commence à 1
            return thresholdAtFlattenStart + flLayer * EROSION_PER_LAYER_BOTTOM_FLATTEN;
        }
    }

    /**
     * Lowest declared output, equal to the value returned outside the band.
     */
    @Override
    public double comp_377() { return -1.0; }

    @Override
    public double comp_378() { return 1.0; }

    public class_7243<? extends class_6910> method_41062() {
        return class_7243.method_42116(CODEC);
    }
}
