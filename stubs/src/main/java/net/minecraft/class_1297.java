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

    public void method_5773() {
        field_6012++;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    public void method_64419(class_1282 source, float amount) {
        if (world instanceof class_3218 serverWorld) method_64397(serverWorld, source, amount);
    }
}
