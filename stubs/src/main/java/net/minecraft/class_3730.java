// Stand-in for Minecraft's SpawnReason (class_3730): why a mob spawns.
package net.minecraft;

public enum class_3730 {
    field_16459,
    field_16467
}
