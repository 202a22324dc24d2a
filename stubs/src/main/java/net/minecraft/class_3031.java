// Stand-in for Minecraft's Feature (class_3031): something world generation places, with the codec of its config.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public abstract class class_3031<FC extends class_3037> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) {
        this.codec = configCodec;
    }

    /** A configured feature of this feature, its config read from the "config" field. */
    public MapCodec<class_2975<FC, class_3031<FC>>> method_28627() {
        MapCodec<FC> config = codec.fieldOf("config");
        return new MapCodec<>() {
            @Override
            public class_2975<FC, class_3031<FC>> decode(JsonObject json) {
                return new class_2975<>(class_3031.this, config.decode(json));
            }
        };
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
