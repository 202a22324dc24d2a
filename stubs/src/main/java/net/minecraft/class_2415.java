// Stand-in for Minecraft's BlockMirror (class_2415): only no mirroring is used.
package net.minecraft;

public enum class_2415 {
    field_11302
}
