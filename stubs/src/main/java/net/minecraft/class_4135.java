// Stand-in for Minecraft's PrioritizedGoal (class_4135): a goal with its priority and whether it runs.
package net.minecraft;

public class class_4135 extends class_1352 {
    private final int priority;
    private final class_1352 goal;
    private boolean running;

    public class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    @Override
    public boolean method_6264() {
        return goal.method_6264();
    }

    @Override
    public boolean method_6266() {
        return goal.method_6266();
    }

    @Override
    public void method_6269() {
        if (running) return;
        running = true;
        goal.method_6269();
    }

    @Override
    public void method_6270() {
        if (!running) return;
        running = false;
        goal.method_6270();
    }

    @Override
    public void method_6268() {
        goal.method_6268();
    }

    public boolean method_19056() {
        return running;
    }
}
