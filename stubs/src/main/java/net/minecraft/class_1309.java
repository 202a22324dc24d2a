// Stand-in for Minecraft's LivingEntity (class_1309): the members this mod uses, with plain state.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> activeEffects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    protected float field_6253;
    protected boolean field_6272;
    protected class_1799 field_6277 = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;
    private int itemUseTimeLeft;
    private class_2338 sleepingPosition;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) method_45325(class_5134.field_23716);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        return method_5996(attribute).method_6194();
    }

    public int method_6096() {
        return (int) method_45325(class_5134.field_23724);
    }

    /** The stand-in has no absorption hearts. */
    public float method_6067() {
        return 0.0F;
    }

    /** The stand-in has no item use, so nobody raises a shield. */
    public boolean method_6039() {
        return false;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        // A weaker effect is turned away, and an equal or stronger one replaces the current effect
        // outright. Vanilla instead upgrades the existing effect, extends its duration and keeps
        // the weaker one hidden.
        class_1293 current = activeEffects.get(effect.method_5579());
        if (current != null && current.method_5578() > effect.method_5578()) return false;
        activeEffects.put(effect.method_5579(), effect);
        return true;
    }

    public void method_26082(class_1293 effect, class_1297 source) {
        activeEffects.put(effect.method_5579(), effect);
    }

    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return activeEffects;
    }

    /** Milk, a totem and /effect clear remove every effect. */
    public boolean method_6012() {
        if (activeEffects.isEmpty()) return false;
        activeEffects.clear();
        return true;
    }

    /** Starts using the item in the hand for its use time; one without (the stand-in's food) is used up at once. */
    public void method_6019(class_1268 hand) {
        field_6277 = method_5998(hand);
        activeHand = hand;
        itemUseTimeLeft = field_6277.method_7909().method_7881(field_6277, this);
        if (itemUseTimeLeft <= 0) method_6040();
    }

    public void method_6040() {
        if (field_6277.method_7960()) return;
        method_6122(activeHand, field_6277.method_7909().method_7861(field_6277, method_37908(), this));
        field_6277 = class_1799.field_8037;
    }

    public class_1799 method_62821() {
        return method_6039() ? field_6277 : null;
    }

    public boolean method_6121(class_3218 world, class_1297 target) {
        return false;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return activeEffects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return activeEffects.get(effect);
    }

    public boolean method_6061(class_1282 source) {
        return false;
    }

    /** Host flow 3: ALLOW_DAMAGE, a sleeper wakes, the shield, health lowered (less what Resistance takes); at 0
     *  ALLOW_DEATH, onDeath and AFTER_DEATH. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // There is no hurt cooldown and no armor reduction here, so every hit lands in full, less
        // only Resistance, unlike vanilla.
        if (field_6272 || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (method_6113()) method_18400();
        if (method_6061(source)) return false;
        field_6253 = amount;
        method_6033(health - method_6036(source, amount));
        if (health <= 0.0F) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
                if (health <= 0.0F) method_6033(1.0F);
            } else if (!method_6095(source)) {
                method_6078(source);
            }
        }
        return true;
    }

    /** Resistance takes a fifth of the damage away per level (all of it from level V). */
    protected float method_6036(class_1282 source, float amount) {
        class_1293 resistance = method_6112(class_1294.field_5907);
        if (resistance == null || source.method_48789(class_8103.field_42244)) return amount;
        return Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
    }

    /** A totem in a hand (main first) is used up: health 1, effects cleared, regeneration. */
    private boolean method_6095(class_1282 source) {
        if (source.method_48789(class_8103.field_42242)) return false;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (stack.method_31574(class_1802.field_8288)) {
                stack.method_7934(1);
                method_6033(1.0F);
                method_6012();
                // Only Regeneration II is given, while vanilla's totem also grants Absorption and
                // Fire Resistance.
                method_6092(new class_1293(class_1294.field_5924, 900, 1, false, true));
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_5768(class_3218 world) {
        method_64397(world, method_48923().method_51847(), Float.MAX_VALUE);
    }

    public void method_6078(class_1282 source) {
        if (field_6272) return;
        field_6272 = true;
        if (method_37908() instanceof class_3218 world) method_16077(world, source, source.method_5529() instanceof class_1657);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /** Drops what the type's loot table holds. */
    protected void method_16077(class_3218 world, class_1282 source, boolean causedByPlayer) {
        for (class_1799 stack : method_5864().loot()) method_5775(world, stack.method_7972());
    }

    public int method_6130(int air) {
        // Air always drops by one here, with no Respiration chance as in vanilla.
        return air - 1;
    }

    /** Under water the air runs out, and at -20 the entity drowns a little; on land it comes back. */
    @Override
    public void method_5773() {
        super.method_5773();
        // Any fluid at a fixed 1.6 above the feet counts as being under water, lava included, and
        // water breathing is ignored. Vanilla checks for water at eye level, not counting bubble
        // columns.
        if (method_37908().method_8320(class_2338.method_49637(method_23317(), method_23318() + 1.6, method_23321()))
                .method_26227().method_15769()) {
            method_5855(Math.min(method_5669() + 4, method_5748()));
        } else {
            method_5855(method_6130(method_5669()));
            if (method_5669() == -20 && method_37908() instanceof class_3218 world) {
                method_5855(0);
                method_64397(world, method_48923().method_48830(), 2.0F);
            }
        }
        for (Iterator<class_1293> it = activeEffects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
        if (!field_6277.method_7960() && --itemUseTimeLeft == 0) method_6040();
        // A dead entity is removed on the next tick, while vanilla first plays a twenty-tick death
        // animation.
        if (field_6272 && !(this instanceof class_1657)) method_31472();
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean method_24520(Predicate<class_1799> predicate) {
        return predicate.test(method_6047()) || predicate.test(method_6079());
    }

    public boolean method_6113() {
        return sleepingPosition != null;
    }

    /** Lies down in the bed at the position (host flow 4 reaches it through the player's sleep). */
    public void method_18403(class_2338 pos) {
        sleepingPosition = pos;
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5);
    }

    public void method_18400() {
        sleepingPosition = null;
    }

    /** Moves down from the spot to the first block that blocks movement; fails (and stays) if there is none or the
     *  spot is not free. */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        class_1937 world = method_37908();
        class_2338 pos = class_2338.method_49637(x, y, z);
        while (pos.method_10264() > world.method_31607() && !world.method_8320(pos.method_10074()).method_51367()) {
            pos = pos.method_10074();
            y--;
        }
        if (pos.method_10264() <= world.method_31607() || world.method_8320(pos).method_51367()
                || world.method_8320(pos.method_10084()).method_51367()) return false;
        method_5859(x, y, z);
        return true;
    }
}
