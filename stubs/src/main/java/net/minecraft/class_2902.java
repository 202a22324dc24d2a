// Stand-in for Minecraft's Heightmap (class_2902): the heightmap kinds.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13194("WORLD_SURFACE_WG"),
        field_13202("WORLD_SURFACE"),
        field_13197("MOTION_BLOCKING"),
        field_13203("MOTION_BLOCKING_NO_LEAVES");

        private final String name;

        class_2903(String name) {
            this.name = name;
        }

        /** Host side: the kind the data names. */
        public static class_2903 byName(String name) {
            for (class_2903 type : values()) if (type.name.equals(name)) return type;
            throw new IllegalArgumentException("Unknown heightmap " + name);
        }
    }
}
