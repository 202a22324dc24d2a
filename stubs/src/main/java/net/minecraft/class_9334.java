// Stand-in for Minecraft's DataComponentTypes (class_9334): the item components the mod uses.
package net.minecraft;

/**
 * Each type is a bare named key, unregistered and without Minecraft's codecs.
 */
public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");
    public static final class_9331<class_9307> field_49619 = new class_9331<>("banner_patterns");
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<class_9300> field_49630 = new class_9331<>("unbreakable");
    public static final class_9331<class_9282> field_49644 = new class_9331<>("dyed_color");

    private class_9334() {
    }
}
