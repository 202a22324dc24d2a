package com.zensanix.permadeath.items;

/**
 * Bloques del mod. Ni el código ni los datos usan bloques propios: no se registra ninguno.
 */
public class ModBlocks {

    public static void register() {
    }
}
