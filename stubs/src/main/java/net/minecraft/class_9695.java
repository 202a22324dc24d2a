// Stand-in for Minecraft's RecipeInput (class_9695).
package net.minecraft;

/**
 * Empty here, unlike the game's interface, which declares slot and size getters.
 */
public interface class_9695 {
}
