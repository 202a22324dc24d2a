// Stand-in for Minecraft's GoalSelector (class_1355): a mob's goals, run each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new class_4135(priority, goal));
    }

    public Set<class_4135> method_35115() {
        return goals;
    }

    /** Stops the goals that can't go on, starts those that can start, ticks the running ones (no controls). */
    public void method_6275() {
        for (class_4135 goal : new ArrayList<>(goals)) {
            if (goal.method_19056() && !goal.method_6266()) goal.method_6270();
        }
        for (class_4135 goal : new ArrayList<>(goals)) {
            if (!goal.method_19056() && goal.method_6264()) goal.method_6269();
        }
        for (class_4135 goal : new ArrayList<>(goals)) {
            if (goal.method_19056()) goal.method_6268();
        }
    }
}
