// Stand-in for Minecraft's EntityType (class_1299): an entity kind, known by its id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = new class_1299<>("player");
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie");
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item");
    public static final class_1299<class_1528> field_6119 = new class_1299<>("wither");
    public static final class_1299<class_1533> field_6043 = new class_1299<>("item_frame");

    private final String id;

    private class_1299(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
