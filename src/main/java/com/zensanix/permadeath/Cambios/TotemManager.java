/*
 * Decides, for each hit on a player, whether a held totem item (class_1802.field_8288) steps in,
 * and handles a survivor-medal variant of that item. handleTotemDamage first calls isDamageFatal,
 * which recomputes the damage after the hurt cooldown, blocking, armor, protection and resistance;
 * hits that are not fatal return null. For a fatal hit it checks both hands. A medal returns true
 * without a roll. Otherwise resolveTotemAttempt rolls against a day-based threshold, and
 * consumeExtraTotem then removes more totems from the inventory according to the day. lastResolved
 * caches one verdict per player per game tick until clearGuard removes it.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.mixin.LivingEntityAccessor;
import com.zensanix.permadeath.utils.DateManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8103;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class TotemManager {

    private TotemManager() {}

    /**
     * Holds one entry per player UUID: the tick and verdict of the last fatal hit resolved. Each
     * resolution overwrites the entry, and only clearGuard removes it. A ConcurrentHashMap keeps
     * concurrent get and put calls from corrupting the map.
     */
    private static final Map<UUID, ResolvedHit> lastResolved = new ConcurrentHashMap<>();

    private static final String MEDAL_NBT_KEY = "PermadeathSurvivorMedal";
    private static final String MEDAL_GIVEN_TAG = "permadeath_survivor_medal_given";
    /**
     * Compared with DateManager.getCurrentRealDay(); giveSurvivorMedalIfEligible does nothing
     * before day 55.
     */
    private static final long MEDAL_UNLOCK_DAY = 55L;

    /**
     * An immutable pair: the tick it was written on and the Boolean that handleTotemDamage returns
     * again for the same tick.
     */
    private static final class ResolvedHit {
        final long tick;
        final boolean cancelDamage;

        ResolvedHit(long tick, boolean cancelDamage) {
            this.tick = tick;
            this.cancelDamage = cancelDamage;
        }
    }

    /**
     * A roll in 0..99 fails when it is greater than or equal to this value. For example, on day 45
     * the threshold is 97, so the rolls 97, 98 and 99 fail, which is 3 in 100. The rate is 1 in
     * 100 before day 40 and 5 in 100 from day 50.
     */
    private static int failThresholdForDay(long day) {
        if (day < 40L) return 99;
        if (day < 50L) return 97;
        return 95;
    }

    /**
     * The word put into the broadcast. Its bands (before 40, 40 to 59, 60 on) match those of
     * consumeExtraTotem, not those of failThresholdForDay.
     */
    private static String totemsUsedForDay(long day) {
        if (day < 40L) return "un";
        if (day < 60L) return "dos";
        return "tres";
    }

    /**
     * The minimum number of non-medal totem slots needed for the multi-totem broadcast. The 999
     * before day 40 is never reached in practice, and resolveTotemAttempt also checks currentDay
     * >= 40.
     */
    private static int multiTotemMessageThresholdForDay(long day) {
        if (day < 40L) return 999;
        if (day < 60L) return 2;
        return 3;
    }

    // ⭐ Nombre: [☠] 0 Medalla de Superviviente 0 [☠]
    private static class_2561 buildSurvivorMedalName() {
        // Each style starts from class_2583.field_24360 and sets a color, bold and italic(false).
        // The two "0" pieces also get method_36141(true). Each piece of text is appended with its
        // own style, so none inherits another's.
        final class_2583 BRACKET_STYLE = class_2583.field_24360
                .method_10977(class_124.field_1079).method_10982(true).method_10978(false);

        final class_2583 SKULL_STYLE = class_2583.field_24360
                .method_10977(class_124.field_1061).method_10982(false).method_10978(false);

        final class_2583 TITLE_STYLE = class_2583.field_24360
                .method_10977(class_124.field_1065).method_10982(true).method_10978(false);

        final class_2583 OBFUSCATED = class_2583.field_24360
                .method_10977(class_124.field_1068).method_10982(false).method_10978(false)
                .method_36141(true);

        final class_2583 SPACE_STYLE = class_2583.field_24360.method_10982(false).method_10978(false);

        return class_2561.method_43470("[").method_27696(BRACKET_STYLE)
                .method_10852(class_2561.method_43470("☠").method_27696(SKULL_STYLE))
                .method_10852(class_2561.method_43470("]").method_27696(BRACKET_STYLE))
                .method_10852(class_2561.method_43470(" ").method_27696(SPACE_STYLE))
                .method_10852(class_2561.method_43470("0").method_27696(OBFUSCATED))
                .method_10852(class_2561.method_43470(" Medalla de Superviviente ").method_27696(TITLE_STYLE))
                .method_10852(class_2561.method_43470("0").method_27696(OBFUSCATED))
                .method_10852(class_2561.method_43470(" ").method_27696(SPACE_STYLE))
                .method_10852(class_2561.method_43470("[").method_27696(BRACKET_STYLE))
                .method_10852(class_2561.method_43470("☠").method_27696(SKULL_STYLE))
                .method_10852(class_2561.method_43470("]").method_27696(BRACKET_STYLE));
    }

    /**
     * The medal is recognized only by the MEDAL_NBT_KEY flag in the custom data. The name
     * component is for display, so renaming the stack does not affect isSurvivorMedal.
     */
    public static class_1799 createSurvivorMedal() {
        class_1799 medal = new class_1799(class_1802.field_8288);

        medal.method_57379(class_9334.field_49631, buildSurvivorMedalName());

        class_2487 tag = new class_2487();
        tag.method_10556(MEDAL_NBT_KEY, true);
        medal.method_57379(class_9334.field_49628, class_9279.method_57456(tag));

        return medal;
    }

    public static boolean isSurvivorMedal(class_1799 stack) {
        // Checking the item type first means a stack of another item that carries the same key is
        // never treated as a medal.
        if (!stack.method_31574(class_1802.field_8288)) return false;
        class_9279 data = stack.method_57824(class_9334.field_49628);
        return data != null && data.method_57461().method_10577(MEDAL_NBT_KEY);
    }

    /**
     * Gives the medal at most once per player, from day 55 on. The string tag in method_5752()
     * records that the medal was given.
     */
    public static void giveSurvivorMedalIfEligible(class_3222 player) {
        long currentDay = DateManager.getCurrentRealDay();
        if (currentDay < MEDAL_UNLOCK_DAY) return;

        if (player.method_5752().contains(MEDAL_GIVEN_TAG)) return;

        class_1799 medal = createSurvivorMedal();
        // If method_7394 returns false, the medal is passed to method_7328 instead.
        if (!player.method_31548().method_7394(medal)) {
            player.method_7328(medal, false);
        }

        // The tag is added whichever branch delivered the medal, so later calls return at the tag
        // check.
        player.method_5780(MEDAL_GIVEN_TAG);
    }

    /**
     * Returns null when the damage should be left alone. It returns true after a medal, a failed
     * roll or a successful roll. It returns false only from a cached entry written by the
     * field_42242 branch.
     */
    public static Boolean handleTotemDamage(class_3222 player, class_1282 source, float amount) {
        if (!isDamageFatal(player, source, amount)) return null;

        long tick = player.method_37908().method_8510();
        UUID id = player.method_5667();

        // A second call for the same player in the same tick reuses the cached verdict without
        // rolling or consuming again. The cache is read after isDamageFatal, so a non-fatal repeat
        // call still returns null.
        ResolvedHit resolved = lastResolved.get(id);
        if (resolved != null && resolved.tick == tick) {
            return resolved.cancelDamage;
        }

        // Sources tagged field_42242 are not handled here. They return null but cache false, so a
        // later fatal call in the same tick returns false.
        if (source.method_48789(class_8103.field_42242)) {
            lastResolved.put(id, new ResolvedHit(tick, false));
            return null;
        }

        class_1799 mainStack = player.method_6047();
        class_1799 offStack = player.method_6079();

        boolean hasTotemMain = mainStack.method_31574(class_1802.field_8288);
        boolean hasTotemOff = offStack.method_31574(class_1802.field_8288);

        // Neither hand holds the item, so nothing is cached and later calls in the tick are
        // evaluated fresh.
        if (!hasTotemMain && !hasTotemOff) return null;

        // ⭐ Si la medalla es la que va a activarse, se consume medalla y se salva.
        boolean usingMedal = hasTotemMain ? isSurvivorMedal(mainStack) : isSurvivorMedal(offStack);

        long currentDay = DateManager.getCurrentRealDay();

        // usingMedal checks the main hand when it holds the item and otherwise the off hand. A
        // medal in the off hand is ignored while the main hand holds a plain totem. The medal path
        // skips the roll but still takes the day-based extra totems.
        if (usingMedal) {

            consumeExtraTotem(player, hasTotemMain, hasTotemOff, currentDay);

            lastResolved.put(id, new ResolvedHit(tick, true));
            return true;
        }

        boolean failed = resolveTotemAttempt(player, hasTotemMain, hasTotemOff, currentDay);

        if (failed) {
            // On a failed roll, the source and Float.MAX_VALUE are passed to method_64419.
            // resolveTotemAttempt has already cleared the hands, and true is still returned and
            // cached.
            player.method_64419(source, Float.MAX_VALUE);
            lastResolved.put(id, new ResolvedHit(tick, true));
            return true;
        }

        // The held totem is not removed here; only the extra totems from consumeExtraTotem are.
        consumeExtraTotem(player, hasTotemMain, hasTotemOff, currentDay);

        lastResolved.put(id, new ResolvedHit(tick, true));
        return true;
    }

    /**
     * Returns true only if all of these hold: the source lacks the field_43116 tag, method_6039()
     * is true, no arrow with method_7447() > 0 hit directly, the source has a position, and the
     * horizontal direction between player and source has a negative dot product with the view
     * vector.
     */
    private static boolean isBlockingDamage(class_3222 player, class_1282 source) {
        if (source.method_48789(class_8103.field_43116)) return false;
        if (!player.method_6039()) return false;

        class_1297 directEntity = source.method_5526();
        if (directEntity instanceof class_1665 arrow) {
            if (arrow.method_7447() > 0) return false;
        }

        class_243 sourcePos = source.method_5510();
        if (sourcePos == null) return false;

        // The view vector is built with pitch 0, so only yaw matters.
        class_243 viewVec = player.method_5631(0.0F, player.method_5791()).method_1029();
        class_243 toAttacker = sourcePos.method_1035(player.method_19538()).method_1029();
        // y is zeroed after normalizing, so the vector can be shorter than 1. This changes the
        // size of the dot product but never its sign.
        toAttacker = new class_243(toAttacker.field_1352, 0.0D, toAttacker.field_1350);

        return toAttacker.method_1026(viewVec) < 0.0D;
    }

    /**
     * Forgets the cached verdict, so the next fatal hit, even in the same tick, is resolved again.
     */
    public static void clearGuard(class_3222 player) {
        lastResolved.remove(player.method_5667());
    }

    /**
     * Returns true when the reduced damage reaches within 0.1 of health plus method_6067().
     */
    private static boolean isDamageFatal(class_3222 player, class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42242)) {
            // Sources tagged field_42242 compare the raw amount with health alone and skip every
            // reduction below.
            return amount >= player.method_6032();
        }

        // While field_6008 is above 10, only the part above the last hurt amount counts. With
        // lastHurt 6, an amount of 10 becomes 4, and an amount of 5 is not fatal at all.
        if (player.field_6008 > 10.0F) {
            float lastDamage = ((LivingEntityAccessor) player).getLastHurt();
            if (amount <= lastDamage) return false;
            amount -= lastDamage;
        }

        float finalDamage = amount;
        if (isBlockingDamage(player, source)) return false;

        // The armor step uses method_6096() and the field_23725 attribute, and sources tagged
        // field_42241 skip it.
        if (!source.method_48789(class_8103.field_42241)) {
            finalDamage = class_1280.method_5496(player, finalDamage, source, player.method_6096(),
                    (float) player.method_45325(class_5134.field_23725));
        }

        // Protection is read only when the level is a class_3218, and only a positive value
        // changes the damage.
        if (!source.method_48789(class_8103.field_42245) && player.method_37908() instanceof class_3218 serverLevel) {
            float protection = class_1890.method_8219(serverLevel, player, source);
            if (protection > 0.0F) {
                finalDamage = class_1280.method_5497(finalDamage, protection);
            }
        }

        if (!source.method_48789(class_8103.field_42244) && player.method_6059(class_1294.field_5907)) {
            // amp is the amplifier plus one, and each level removes 5 of 25. With an amplifier of
            // 1, amp is 2 and the factor is 15/25 = 0.6. From amp 5 upward the factor is 0, so the
            // hit is never fatal.
            int amp = player.method_6112(class_1294.field_5907).method_5578() + 1;
            float factor = Math.max(25.0F - amp * 5.0F, 0.0F) / 25.0F;
            finalDamage = finalDamage * factor;
        }

        float totalLife = player.method_6032() + player.method_6067();

        // The 0.1 margin means that with 20 total life a hit of 19.95 already counts as fatal.
        return finalDamage >= (totalLife - 0.1F);
    }

    /**
     * Counts slots, not items. A slot holding several totems adds 1, and the held hands are
     * included.
     */
    private static int countTotalTotems(class_3222 player) {
        int count = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8288) && !isSurvivorMedal(stack)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns true when the roll fails. Each hand holding the item is cleared only in that case.
     * Success removes nothing; the callers take care of that.
     */
    private static boolean resolveTotemAttempt(class_3222 player, boolean hasTotemMain, boolean hasTotemOff, long currentDay) {
        int probability = player.method_59922().method_43048(100);

        int failThreshold = failThresholdForDay(currentDay);
        String totemsUsed = totemsUsedForDay(currentDay);

        boolean fails = probability >= failThreshold;
        int totalTotems = countTotalTotems(player);
        boolean showMultiMessage = totalTotems >= multiTotemMessageThresholdForDay(currentDay);

        // Before day 40 every attempt sends exactly one broadcast, whether it fails or not. The
        // later blocks need currentDay >= 40, so they stay silent.
        if(currentDay < 40) {
            if (fails) {

                class_2561 message = class_2561.method_43470(player.method_5477().getString() + " ha consumido un tótem, (Probabilidad " + failThreshold + " = " + failThreshold + ")")
                        .method_27692(class_124.field_1080);
                player.field_13995.method_3760().method_43514(message, false);

            } else {

                class_2561 message = class_2561.method_43470(player.method_5477().getString() + " ha consumido un tótem, (Probabilidad " + probability + " != " + failThreshold + ")")
                        .method_27692(class_124.field_1080);
                player.field_13995.method_3760().method_43514(message, false);
            }
        }
        if (fails) {

            if(showMultiMessage && currentDay >= 40) {
                class_2561 message = class_2561.method_43470(player.method_5477().getString() + " ha consumido " + totemsUsed + " tótems, (Probabilidad " + probability + " = " + failThreshold + ")")
                        .method_27692(class_124.field_1080);
                player.field_13995.method_3760().method_43514(message, false);
            }

            if (hasTotemMain) player.method_6122(class_1268.field_5808, class_1799.field_8037);
            if (hasTotemOff)  player.method_6122(class_1268.field_5810, class_1799.field_8037);

            return true;
        }

        if(showMultiMessage && currentDay >= 40) {
            class_2561 message = class_2561.method_43470(player.method_5477().getString() + " ha consumido " + totemsUsed + " tótems, (Probabilidad " + probability + " != " + failThreshold + ")")
                    .method_27692(class_124.field_1080);
            player.field_13995.method_3760().method_43514(message, false);
        }
        return false;
    }

    /**
     * Removes nothing before day 40, one extra totem on days 40 to 59, and two from day 60.
     */
    private static void consumeExtraTotem(class_3222 player, boolean main, boolean off, long day) {
        if (day < 40L) return;

        int toRemove = (day < 60L) ? 1 : 2;

        // When both hands hold the item, the off hand is cleared first and counts as one removal.
        if (main && off) {
            player.method_6122(class_1268.field_5810, class_1799.field_8037);
            toRemove--;
        }

        // Scans the slots, skipping non-totems, medals, the selected main-hand slot (field_7545)
        // when main is set, and slot 40 when off is set. It stops as soon as toRemove reaches 0.
        for (int i = 0; i < player.method_31548().method_5439() && toRemove > 0; i++) {
            class_1799 stack = player.method_31548().method_5438(i);

            if (!stack.method_31574(class_1802.field_8288) || isSurvivorMedal(stack)) continue;

            boolean isMainHandSlot = (i == player.method_31548().field_7545);
            boolean isOffHandSlot = (i == 40);

            if (main && isMainHandSlot) continue;
            if (off && isOffHandSlot) continue;

            player.method_31548().method_5447(i, class_1799.field_8037);
            toRemove--;
        }

        // Any remainder is taken from the hand, unless it is a medal. On day 60 with only the main
        // hand holding a totem and one spare totem in the inventory: toRemove 2, the scan clears
        // the spare, leaving 1, and then the main hand is cleared.
        if (toRemove > 0 && !isSurvivorMedal(main ? player.method_6047() : player.method_6079())) {
            if (main) {
                player.method_6122(class_1268.field_5808, class_1799.field_8037);
            } else if (off) {
                player.method_6122(class_1268.field_5810, class_1799.field_8037);
            }
        }
    }
}
