// Stand-in for Minecraft's ItemCooldownManager (class_1796): items that can't be used for a while.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> cooldowns = new HashMap<>();

    public void method_62835(class_1799 stack, int duration) {
        cooldowns.put(stack.method_7909(), duration);
    }
}
