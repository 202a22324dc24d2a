// Stand-in for Minecraft's Entity (class_1297): the members this mod uses, with plain state.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
    private class_2561 customName;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean invulnerable;
    private int air = 300;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    public int field_6012;
    public int field_6008;
    public boolean field_5960;
    public boolean field_6037;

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

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public int method_31477() {
        return method_24515().method_10263();
    }

    public int method_31478() {
        return method_24515().method_10264();
    }

    public int method_31479() {
        return method_24515().method_10260();
    }

    /** The stand-in gives every entity a 0.6 × 1.8 box standing on its position. */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + method_17682(), z + 0.3);
    }

    public float method_17682() {
        return 1.8F;
    }

    public double method_5858(class_1297 entity) {
        return method_5649(entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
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

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    /** Moves the entity to the target, into another world if it leads there (ENTITY_UNLOAD, then ENTITY_LOAD). */
    public class_1297 method_5731(class_5454 target) {
        // The same object moves into the new world here, while vanilla makes a new entity there
        // for a non-player and removes the old one.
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
        return customName != null ? customName : class_2561.method_43470(type.toString());
    }

    public String method_5820() {
        return method_5477().getString();
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public int method_5669() {
        return air;
    }

    public void method_5855(int air) {
        this.air = air;
    }

    public int method_5748() {
        return 300;
    }

    /** Rides the vehicle and sits on it (vanilla's riding checks are left out). */
    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        if (this.vehicle != null) this.vehicle.passengers.remove(this);
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.method_5865(this);
        return true;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    /** The passenger sits on top of this entity, less its own attachment point. */
    protected void method_5865(class_1297 passenger) {
        class_243 attachment = passenger.method_55668(this);
        passenger.method_5814(x - attachment.field_1352, y + method_17682() - attachment.field_1351, z - attachment.field_1350);
    }

    public class_243 method_55668(class_1297 vehicle) {
        return class_243.field_1353;
    }

    public class_1309 method_5642() {
        return null;
    }

    public boolean method_30948() {
        return false;
    }

    /** Writes the saved entity: its id, name, tags and gravity (the stand-in keeps no position here), then its own data. */
    public boolean method_5662(class_2487 nbt) {
        if (removed) return false;
        nbt.method_10582("id", type.toString());
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        nbt.method_10556("NoGravity", noGravity);
        class_2499 tags = new class_2499();
        for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return true;
    }

    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        noGravity = nbt.method_10577("NoGravity");
        if (nbt.method_10580("Tags") instanceof class_2499 tags) {
            commandTags.clear();
            for (class_2520 tag : tags) commandTags.add(tag.method_10714());
        }
        method_5749(nbt);
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    /** Drops the stack where the entity stands. */
    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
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
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
        for (class_1297 passenger : passengers) passenger.vehicle = null;
        passengers.clear();
        if (world instanceof class_3218 serverWorld) serverWorld.removeEntity(this);
    }

    /** Ages, carries its passengers, and an entity standing in an End gateway asks it where to go. */
    public void method_5773() {
        // The gateway sends the entity off in the same tick it stands there, with no portal
        // cooldown, unlike vanilla.
        field_6012++;
        for (class_1297 passenger : passengers) method_5865(passenger);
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

    public class_2338 method_23312() {
        return class_2338.method_49637(x, y - 1.0E-5, z);
    }

    /** The stand-in's eyes are at 85 % of the height, as vanilla's default dimensions have them. */
    public double method_23320() {
        return y + method_17682() * 0.85F;
    }

    public double method_23323(double heightScale) {
        return y + method_17682() * heightScale;
    }

    public void method_24203(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public float method_5739(class_1297 entity) {
        return (float) Math.sqrt(method_5858(entity));
    }

    public boolean method_5804(class_1297 vehicle) {
        return method_5873(vehicle, false);
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }
}
