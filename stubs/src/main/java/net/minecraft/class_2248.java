// Stand-in for Minecraft's Block (class_2248): a block kind with its default state and its hardness.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);
    private final float hardness;

    public class_2248() {
        this(1.5F);
    }

    /** Host side: vanilla takes the hardness from the block's settings. */
    public class_2248(float hardness) {
        this.hardness = hardness;
    }

    float hardness() {
        return hardness;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }
}
