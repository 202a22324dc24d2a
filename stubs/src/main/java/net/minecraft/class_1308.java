// Stand-in for Minecraft's MobEntity (class_1308): the members this mod uses, with plain state.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final Map<class_7, Float> pathfindingPenalties = new HashMap<>();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** The AI tick, run from the mob's tick on the server. */
    protected void method_5958(class_3218 world) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_31481() && method_37908() instanceof class_3218 world) method_5958(world);
    }

    public void method_5941(class_7 nodeType, float penalty) {
        pathfindingPenalties.put(nodeType, penalty);
    }
}
