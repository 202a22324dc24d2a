// Stand-in for Minecraft's EntityNavigation (class_1408): holds the path node maker. The stand-in has no
// pathfinding, so no path is ever found and the mob does not move by itself.
package net.minecraft;

public abstract class class_1408 {
    protected class_8 field_6678;

    /** No path: the stand-in has no pathfinding. */
    public boolean method_6335(class_1297 entity, double speed) {
        return false;
    }

    public void method_6340() {
    }
}
