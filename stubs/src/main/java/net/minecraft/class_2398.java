// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11209 = new class_2400("damage_indicator");
    public static final class_2400 field_11221 = new class_2400("explosion_emitter");
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11240 = new class_2400("flame");

    private class_2398() {
    }
}
