// Stand-in for Minecraft's ServerPlayerEntity (class_3222): what the client would show is printed with the
// player's name and kept in clientLog.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225();
    public final class_3244 field_13987 = new class_3244(this);
    private class_2338 spawnPointPosition;
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    /** What this player's client received, in order: "chat: ...", "actionbar: ...", "sound: ...". */
    public final List<String> clientLog = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    @Override
    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        return field_13974.method_14257() == class_1934.field_9220;
    }

    public class_2338 method_26280() {
        return spawnPointPosition;
    }

    public class_5321<class_1937> method_26281() {
        return spawnPointDimension;
    }

    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        this.spawnPointDimension = dimension;
        this.spawnPointPosition = pos;
    }

    /** Another player's hit counts only while PvP is on. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1657 attacker && attacker != this && !field_13995.method_3852()) return false;
        return super.method_64397(world, source, amount);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** Host flow 4: the player uses the item in a hand (UseItemCallback, then the item's use). */
    public class_1269 useItem(class_1268 hand) {
        class_1269 result = UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
        return result != class_1269.field_5811 ? result : method_5998(hand).method_7909().method_7836(method_37908(), this, hand);
    }

    /** Host flow 4: the player uses the block at the position from above (UseBlockCallback; the stand-in's blocks
     *  do nothing on use). */
    public class_1269 useBlock(class_1268 hand, class_2338 pos) {
        class_3965 hit = new class_3965(class_243.method_24955(pos).method_1031(0.5, 1.0, 0.5), class_2350.field_11036, pos, false);
        return UseBlockCallback.EVENT.invoker().interact(this, method_37908(), hand, hit);
    }

    /** Host flow 4: the player breaks the block at the position (it is removed, the tool in the main hand wears
     *  unless the player is in creative, then PlayerBlockBreakEvents.AFTER). */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = method_37908().method_8320(pos);
        if (state.method_26215() || !method_37908().method_22352(pos, !method_7337())) return false;
        if (!method_7337()) method_6047().method_7952(method_37908(), state, pos, this);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(method_37908(), this, pos, state, null);
        return true;
    }

    /** Host flow 4: the player lies down in the bed at the position unless ALLOW_SLEEPING gives a reason not to. */
    public class_1657.class_1658 sleepIn(class_2338 bed) {
        class_1657.class_1658 reason = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(this, bed);
        if (reason == null) method_18403(bed);
        return reason;
    }

    public void method_64398(class_2561 message) {
        method_43502(message, false);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        method_43502(message, overlay);
    }

    public void method_43502(class_2561 message, boolean overlay) {
        receive((overlay ? "actionbar: " : "chat: ") + message);
    }

    /** playSoundToPlayer: only this player hears it. */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        receive("sound: " + sound.method_14833());
    }

    /** The client shows it: printed and kept. */
    void receive(String line) {
        clientLog.add(line);
        System.out.println("[" + method_5477().getString() + "] " + line);
    }
}
