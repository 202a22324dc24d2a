// Stand-in for Minecraft's VoxelShape (class_265): a block's collision shape, a full cube or nothing.
package net.minecraft;

public final class class_265 {
    static final class_265 FULL_CUBE = new class_265(false);
    static final class_265 EMPTY = new class_265(true);
    private final boolean empty;

    private class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }

    public double method_1105(class_2350.class_2351 axis) {
        return empty ? Double.NEGATIVE_INFINITY : 1.0;
    }
}
