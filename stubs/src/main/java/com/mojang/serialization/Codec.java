// Stand-in for DataFixerUpper's Codec: reads a value from JSON (Gson), the one format the stand-in host loads.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;
    Codec<Long> LONG = JsonElement::getAsLong;

    A decode(JsonElement json);

    default Codec<List<A>> listOf() {
        return json -> {
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(decode(element));
            return list;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject object) {
                // A missing key throws here, whereas DataFixerUpper's MapCodec reports an error
                // DataResult instead.
                if (!object.has(name)) throw new IllegalArgumentException("No key " + name + " in " + object);
                return Codec.this.decode(object.get(name));
            }
        };
    }
}
