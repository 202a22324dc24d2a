// Stand-in for Minecraft's DimensionType (class_2874): only its key is used.
package net.minecraft;

public final class class_2874 {
}
