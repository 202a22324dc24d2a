// Stand-in for Minecraft's Direction (class_2350).
package net.minecraft;

public enum class_2350 {
    field_11033,
    field_11036,
    field_11043,
    field_11035,
    field_11039,
    field_11034
}
