// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record's MapCodec from the codecs of its fields.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static final class Instance<O> {
        /**
         * Only one-field records are supported here, unlike DataFixerUpper, whose group accepts up
         * to sixteen fields.
         */
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> first) {
            return new P1<>(first.field);
        }
    }

    public record P1<O, T1>(MapCodec<T1> first) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> constructor) {
            return new RecordCodecBuilder<>(new MapCodec<>() {
                @Override
                public O decode(JsonObject object) {
                    return constructor.apply(first.decode(object));
                }
            });
        }
    }
}
