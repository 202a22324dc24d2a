// Stand-in for Minecraft's MobEntity (class_1308): the members this mod uses, with plain state.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final Map<class_7, Float> pathfindingPenalties = new HashMap<>();
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private final class_1408 navigation = new class_1408() {
    };
    private final class_1333 lookControl = new class_1333(this);
    private final class_1413 visibilityCache = new class_1413(this);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    /** The AI tick, run from the mob's tick on the server. */
    protected void method_5958(class_3218 world) {
    }

    /** The goal selectors run (the mob's own goals not while a mob passenger steers it), then the AI tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_31481() && method_37908() instanceof class_3218 world) {
            field_6185.method_6275();
            if (!(method_5642() instanceof class_1308)) field_6201.method_6275();
            method_5958(world);
        }
    }

    /** A mob passenger steers the mob. */
    @Override
    public class_1309 method_5642() {
        return method_31483() instanceof class_1308 mob ? mob : null;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** Hits the target for the mob's attack damage. */
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        return target.method_64397(world, method_48923().method_48812(this), (float) method_45325(class_5134.field_23721));
    }

    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    public void method_5941(class_7 nodeType, float penalty) {
        pathfindingPenalties.put(nodeType, penalty);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1413 method_5985() {
        return visibilityCache;
    }
}
