// Stand-in for Minecraft's ChunkStatus (class_2806): how far a chunk is generated (the stand-in's are always full).
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12803 = new class_2806();
}
