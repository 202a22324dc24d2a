// Stand-in for Minecraft's Entity (class_1297): the members this mod uses, with plain state.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private final Set<String> commandTags = new HashSet<>();
    private float headYaw;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    public int field_6012;
    public int field_6008;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    /** Moves the entity to the target, into another world if it leads there (ENTITY_UNLOAD, then ENTITY_LOAD). */
    public class_1297 method_5731(class_5454 target) {
        if (target.comp_2820() != world && world instanceof class_3218 oldWorld) {
            oldWorld.removeEntity(this);
            world = target.comp_2820();
            method_5814(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350);
            target.comp_2820().method_8649(this);
        } else {
            method_5814(target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350);
        }
        velocity = target.comp_2822();
        yaw = target.comp_2823();
        pitch = target.comp_2824();
        target.comp_2826().onTransition(this);
        return this;
    }

    public float method_5791() {
        return headYaw;
    }

    /** The look direction for a pitch and a yaw, in degrees. */
    public class_243 method_5631(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_5819 method_59922() {
        return world.field_9229;
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(type.toString());
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Removes the entity from its world (ENTITY_UNLOAD). */
    public void method_31472() {
        if (removed) return;
        removed = true;
        if (world instanceof class_3218 serverWorld) serverWorld.removeEntity(this);
    }

    /** Ages, and an entity standing in an End gateway asks it where to go. */
    public void method_5773() {
        field_6012++;
        class_2338 pos = method_24515();
        if (world instanceof class_3218 serverWorld && world.method_8320(pos).method_26204() instanceof class_2329 gateway) {
            class_5454 target = gateway.method_60770(serverWorld, this, pos);
            if (target != null) method_5731(target);
        }
    }

    public void method_5768(class_3218 world) {
        method_31472();
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void method_64419(class_1282 source, float amount) {
        if (world instanceof class_3218 serverWorld) method_64397(serverWorld, source, amount);
    }
}
