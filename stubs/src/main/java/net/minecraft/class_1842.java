// Stand-in for Minecraft's Potion (class_1842): a potion kind.
package net.minecraft;

public class class_1842 {
}
