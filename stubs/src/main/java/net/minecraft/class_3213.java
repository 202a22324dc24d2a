// Stand-in for Minecraft's ServerBossBar (class_3213): a boss bar and the players who see it; what they see is
// printed (shown, renamed, hidden).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class class_3213 extends class_1259 {
    private final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        // The bar is shown here whatever its visibility, unlike Minecraft, which sends it to an
        // added player only while the bar is visible.
        if (players.contains(player)) return;
        players.add(player);
        player.receive("bossbar: " + field_5777);
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player)) player.receive("bossbar hidden: " + field_5777);
    }

    public void method_14094() {
        for (class_3222 player : new ArrayList<>(players)) method_14089(player);
    }

    public Collection<class_3222> method_14092() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public void method_5413(class_2561 name) {
        boolean changed = !name.toString().equals(field_5777.toString());
        super.method_5413(name);
        if (changed) for (class_3222 player : players) player.receive("bossbar: " + name);
    }
}
