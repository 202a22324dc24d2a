package com.zensanix.permadeath.worldgen.structure;

/**
 * Tipos de estructura propios. Las estructuras de The Beginning (begginningportal, mini_island, ytic_base)
 * usan el tipo vanilla minecraft:jigsaw, así que no hace falta registrar ninguno.
 */
public class ModStructureTypes {
    public static void register() {}
}
