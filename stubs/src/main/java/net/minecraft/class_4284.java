// Stand-in for Minecraft's DataFixTypes (class_4284): the kind of saved data (the stand-in upgrades none).
package net.minecraft;

public enum class_4284 {
    field_19212
}
