// Stand-in for Minecraft's ServerRecipeManager (class_1863): the recipe files of the data packs that passed their
// load conditions at the last (re)load.
package net.minecraft;

import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

public class class_1863 {
    private Map<class_2960, JsonObject> recipes = Map.of();

    public void load(Map<class_2960, JsonObject> recipes) {
        this.recipes = recipes;
    }

    public Set<class_2960> ids() {
        return recipes.keySet();
    }
}
