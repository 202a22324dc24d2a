// Stand-in for Minecraft's ResourcePackManager (class_3283): the enabled data packs.
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_3283 {
    /**
     * Fixed list, unlike Minecraft, which returns the packs actually enabled.
     */
    public Collection<String> method_29210() {
        return List.of("vanilla", "fabric");
    }
}
