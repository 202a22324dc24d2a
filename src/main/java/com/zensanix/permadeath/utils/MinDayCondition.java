/*
 * Lets data entries load only once the current real day from DateManager has reached a configured
 * minimum. CODEC reads that minimum from a "min_day" field, and TYPE ties the codec to the
 * "permadeath:min_day" id, which register passes to ResourceConditions.
 */
package com.zensanix.permadeath.utils;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.class_2960;
import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public record MinDayCondition(int minDay) implements ResourceCondition {
    
    public static final MapCodec<MinDayCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(
            Codec.INT.fieldOf("min_day").forGetter(MinDayCondition::minDay)
        ).apply(instance, MinDayCondition::new)
    );
    
    public static final ResourceConditionType<MinDayCondition> TYPE = ResourceConditionType.create(
        class_2960.method_60655("permadeath", "min_day"),
        CODEC
    );

    @Override
    public ResourceConditionType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean test(class_6903.@Nullable class_7863 registryLookup) {
        // The registry lookup is unused, so a null lookup changes nothing; with min_day 5, day 5
        // and later pass while day 4 fails.
        return DateManager.getCurrentRealDay() >= minDay;
    }
    
    public static void register() {
        ResourceConditions.register(TYPE);
    }
}
