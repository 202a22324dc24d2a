// Stand-in for Minecraft's StructureTemplate (class_3499): recorded blocks, placed rotated about the template's origin
// and through the placement's processors.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3499 {
    private final List<class_3501> blocks = new ArrayList<>();
    private class_2382 size = new class_2382(0, 0, 0);

    public class_2382 method_15160() {
        return size;
    }

    public class_2382 method_15166(class_2470 rotation) {
        return rotation == class_2470.field_11463 || rotation == class_2470.field_11465
                ? new class_2382(size.method_10260(), size.method_10264(), size.method_10263()) : size;
    }

    /** Records the blocks of the box at start (air and the ignored block left out). */
    public void method_15174(class_1937 world, class_2338 start, class_2382 size, boolean includeEntities, class_2248 ignoredBlock) {
        blocks.clear();
        this.size = size;
        for (int x = 0; x < size.method_10263(); x++) {
            for (int y = 0; y < size.method_10264(); y++) {
                for (int z = 0; z < size.method_10260(); z++) {
                    class_2680 state = world.method_8320(start.method_10069(x, y, z));
                    // Air is left out here, and entities are not recorded whatever includeEntities
                    // says, unlike Minecraft, which records air and, when asked, entities.
                    if (!state.method_26215() && !state.method_27852(ignoredBlock)) {
                        blocks.add(new class_3501(new class_2338(x, y, z), state, null));
                    }
                }
            }
        }
    }

    /** Host side: the contents read from a template file. */
    void load(class_2382 size, List<class_3501> blocks) {
        this.size = size;
        this.blocks.clear();
        this.blocks.addAll(blocks);
    }

    /**
     * The mirror argument is ignored here, unlike Minecraft, which mirrors the position before
     * rotating it.
     */
    public static class_2338 method_15168(class_2338 pos, class_2415 mirror, class_2470 rotation, class_2338 pivot) {
        int x = pos.method_10263() - pivot.method_10263();
        int z = pos.method_10260() - pivot.method_10260();
        int[] rotated = switch (rotation) {
            case field_11463 -> new int[] {-z, x};
            case field_11464 -> new int[] {-x, -z};
            case field_11465 -> new int[] {z, -x};
            default -> new int[] {x, z};
        };
        return new class_2338(pivot.method_10263() + rotated[0], pos.method_10264(), pivot.method_10260() + rotated[1]);
    }

    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placementData,
            class_5819 random, int flags) {
        if (blocks.isEmpty()) return false;
        for (class_3501 block : blocks) {
            class_2338 target = method_15168(block.comp_1341(), class_2415.field_11302, placementData.method_15113(),
                    new class_2338(0, 0, 0)).method_10069(pos.method_10263(), pos.method_10264(), pos.method_10260());
            class_3501 current = new class_3501(target, block.comp_1342(), block.comp_1343());
            for (class_3491 processor : placementData.method_16182()) {
                if (current == null) break;
                current = processor.method_15110(world, pos, pivot, block, current, placementData);
            }
            if (current != null) world.method_8652(current.comp_1341(), current.comp_1342(), flags);
        }
        return true;
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }
}
