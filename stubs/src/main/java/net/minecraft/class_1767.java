// Stand-in for Minecraft's DyeColor (class_1767): the dye colours the mod uses, with their ids.
package net.minecraft;

public enum class_1767 {
    field_7952(0),
    field_7942(13),
    field_7964(14),
    field_7963(15);

    private final int id;

    class_1767(int id) {
        this.id = id;
    }

    public int method_7789() {
        return id;
    }

    public static class_1767 method_7791(int id) {
        for (class_1767 color : values()) {
            if (color.id == id) return color;
        }
        return field_7952;
    }
}
