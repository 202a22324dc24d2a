// Stand-in for Minecraft's Feature (class_3031): something world generation places (the stand-in generates no world).
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) {
        this.codec = configCodec;
    }

    public abstract boolean method_13151(class_5821<FC> context);
}
