// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): wanders far (the stand-in has no pathfinding).
package net.minecraft;

public class class_1394 extends class_1379 {
    public class_1394(class_1314 mob, double speed) {
        super(mob, speed);
    }
}
