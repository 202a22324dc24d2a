// Stand-in for Minecraft's PreparedRecipes (class_10289): the loaded recipes by id.
package net.minecraft;

import java.util.Map;

public class class_10289 {
    private final Map<class_2960, class_8786<?>> field_54645;

    public class_10289(Map<class_2960, class_8786<?>> byKey) {
        this.field_54645 = byKey;
    }
}
