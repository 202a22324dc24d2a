// Stand-in for Minecraft's CraftingRecipeCategory (class_7710).
package net.minecraft;

/**
 * byId throws on ids outside these four categories.
 */
public enum class_7710 {
    field_40251("building"),
    field_40252("redstone"),
    field_40253("equipment"),
    field_40254("misc");

    private final String id;

    class_7710(String id) {
        this.id = id;
    }

    public static class_7710 byId(String id) {
        for (class_7710 category : values()) {
            if (category.id.equals(id)) return category;
        }
        throw new IllegalArgumentException("Unknown crafting category: " + id);
    }
}
