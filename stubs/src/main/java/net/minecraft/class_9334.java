// Stand-in for Minecraft's DataComponentTypes (class_9334): the item components the mod uses.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");

    private class_9334() {
    }
}
