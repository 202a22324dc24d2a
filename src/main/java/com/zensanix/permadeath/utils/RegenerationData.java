/*
 * Holds a position, a tick countdown and a done flag in public mutable fields, so callers update
 * one instance in place.
 */
package com.zensanix.permadeath.utils;

import net.minecraft.class_2338;

public class RegenerationData {
    public class_2338 position;
    public int ticksRemaining;
    public boolean hasRegenerated; // Flag para saber si ya se regeneró
    
    public RegenerationData(class_2338 position, int ticksRemaining, boolean hasRegenerated) {
        this.position = position;
        this.ticksRemaining = ticksRemaining;
        this.hasRegenerated = hasRegenerated;
    }
}
