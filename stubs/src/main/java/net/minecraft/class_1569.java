// Stand-in for Minecraft's Monster (class_1569): the mark of hostile mobs.
package net.minecraft;

public interface class_1569 {
}
