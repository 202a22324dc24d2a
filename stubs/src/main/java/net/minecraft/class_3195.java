// Stand-in for Minecraft's Structure (class_3195): only its key is used.
package net.minecraft;

public abstract class class_3195 {
}
