/*
 * Generates a getter and setter for class_1408's field_6678, so code holding a class_1408 can read
 * or replace its class_8 instance after casting.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1408;
import net.minecraft.class_8;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1408.class)
public interface PathNavigationAccessor {
    @Accessor("field_6678")
    class_8 getNodeEvaluator();

    @Accessor("field_6678")
    void setNodeEvaluator(class_8 evaluator);
}
