// Stand-in for Minecraft's Chunk (class_2791): the stand-in keeps the blocks per world, so a chunk holds nothing.
package net.minecraft;

public abstract class class_2791 {
}
