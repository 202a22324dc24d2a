// Stand-in for Minecraft's SpecialCraftingRecipe (class_1852): a crafting recipe written in code, with its serializer.
package net.minecraft;

import com.google.gson.JsonObject;

import com.mojang.serialization.MapCodec;

public abstract class class_1852 implements class_3955 {
    private final class_7710 category;

    public class_1852(class_7710 category) {
        this.category = category;
    }

    public class_7710 method_45441() {
        return category;
    }

    @Override
    public abstract class_1865<? extends class_1852> method_8119();

    /**
     * Only the data-file codec is built; the game's serializer also carries a packet codec for
     * sending recipes to clients.
     */
    public static class class_1866<T extends class_1852> implements class_1865<T> {
        private final MapCodec<T> codec;

        public class_1866(class_7711<T> factory) {
            this.codec = new MapCodec<>() {
                @Override
                public T decode(JsonObject object) {
                    return factory.create(class_7710.byId(object.has("category") ? object.get("category").getAsString() : "misc"));
                }
            };
        }

        @Override
        public MapCodec<T> method_53736() {
            return codec;
        }

        @FunctionalInterface
        public interface class_7711<T extends class_1852> {
            T create(class_7710 category);
        }
    }
}
