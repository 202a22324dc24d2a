// Stand-in for Minecraft's TeleportTarget (class_5454): where a teleport leads.
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824,
        class_9823 comp_2826) {
    public static final class_9823 field_52247 = entity -> { };

    @FunctionalInterface
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
