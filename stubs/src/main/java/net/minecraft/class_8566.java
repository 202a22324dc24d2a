// Stand-in for Minecraft's RecipeInputInventory (class_8566): a crafting grid.
package net.minecraft;

public interface class_8566 extends class_1263 {
    class_9694 method_59961();
}
