// Stand-in for Minecraft's PhaseType (class_1527): the ender dragon's behaviours, by name (the phases themselves
// are not modelled).
package net.minecraft;

public class class_1527<T> {
    /**
     * Only the strafing phase exists here, while Minecraft defines many more.
     */
    public static final class_1527<?> field_7076 = new class_1527<>("StrafePlayer");
    private final String name;

    private class_1527(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
