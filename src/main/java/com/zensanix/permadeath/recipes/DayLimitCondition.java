/*
 * Resource condition that passes once the real-world day from DateManager has reached min_day.
 * CODEC reads min_day, and TYPE registers that codec under the permadeath:min_day id, which
 * getType reports back.
 */
package com.zensanix.permadeath.recipes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zensanix.permadeath.utils.DateManager;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.minecraft.class_2960;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public record DayLimitCondition(long minDay) implements ResourceCondition {
    public static final MapCodec<DayLimitCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(Codec.LONG.fieldOf("min_day").forGetter(DayLimitCondition::minDay))
                    .apply(instance, DayLimitCondition::new)
    );

    public static final class_2960 ID = class_2960.method_60655("permadeath", "min_day");
    public static final ResourceConditionType<DayLimitCondition> TYPE = ResourceConditionType.create(ID, CODEC);

    @Override
    public ResourceConditionType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean test(class_6903.@Nullable class_7863 lookup) {
        // The lookup argument is unused and may be null; the result depends only on the day when
        // the condition is evaluated, so min_day 30 fails on day 29 and passes from day 30 on.
        long currentDay = DateManager.getCurrentRealDay();

        return currentDay >= minDay;
    }
}
