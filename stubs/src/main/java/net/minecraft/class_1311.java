// Stand-in for Minecraft's SpawnGroup (class_1311): spawn groups with their mob caps.
package net.minecraft;

public enum class_1311 {
    /**
     * Only the monster group exists here, while Minecraft has several more.
     */
    field_6302(70);

    private final int capacity;

    class_1311(int capacity) {
        this.capacity = capacity;
    }

    public int method_6134() {
        return capacity;
    }
}
