// Stand-in for Minecraft's PathNodeType (class_7): the kinds of path nodes (none used yet).
package net.minecraft;

public enum class_7 {
}
