// Stand-in for Minecraft's StructurePlacementData (class_3492): how a template is placed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3492 {
    private class_2470 rotation = class_2470.field_11467;
    private class_2415 mirror = class_2415.field_11302;
    private boolean ignoreEntities;
    private final List<class_3491> processors = new ArrayList<>();

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15125(class_2415 mirror) {
        this.mirror = mirror;
        return this;
    }

    /**
     * The flag is stored but never read here, unlike Minecraft, where placement skips the
     * template's entities when it is set.
     */
    public class_3492 method_15133(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public class_3492 method_16184(class_3491 processor) {
        processors.add(processor);
        return this;
    }

    public class_2470 method_15113() {
        return rotation;
    }

    public List<class_3491> method_16182() {
        return processors;
    }
}
