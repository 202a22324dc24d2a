// Stand-in for Minecraft's LocalDifficulty (class_1266): the regional difficulty (the stand-in's is plain).
package net.minecraft;

public class class_1266 {
}
