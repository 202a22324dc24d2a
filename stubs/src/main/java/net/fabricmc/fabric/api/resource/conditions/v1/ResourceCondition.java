// Stand-in for Fabric API's ResourceCondition: a condition in a data file's "fabric:load_conditions".
package net.fabricmc.fabric.api.resource.conditions.v1;

import net.minecraft.class_6903;

import org.jetbrains.annotations.Nullable;

public interface ResourceCondition {
    ResourceConditionType<?> getType();

    boolean test(class_6903.@Nullable class_7863 registryInfo);
}
