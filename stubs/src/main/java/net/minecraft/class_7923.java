// Stand-in for Minecraft's Registries (class_7923): the static registries the mod uses.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Holds the static registries, each a fresh instance created when this class loads.
 */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>();
    public static final class_2378<class_3031<?>> field_41144 = new class_2378<>();
    public static final class_2378<class_6798<?>> field_41148 = new class_2378<>();
    public static final class_2378<MapCodec<? extends class_6910>> field_41160 = new class_2378<>();
    public static final class_2378<class_3828<?>> field_41161 = new class_2378<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    private class_7923() {
    }
}
