// Stand-in for Minecraft's PhaseManager (class_1526): the ender dragon's current phase (plain state, no flight).
package net.minecraft;

public class class_1526 {
    private final class_1510 dragon;
    private class_1527<?> phase;

    public class_1526(class_1510 dragon) {
        this.dragon = dragon;
    }

    public void method_6863(class_1527<?> type) {
        this.phase = type;
    }
}
