// Stand-in for Mojang's Codec: turns values into JSON and back; a failure is an error result.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /**
     * Both methods ignore ops and assume JSON, unlike Mojang's codecs, which read and write
     * through the ops given.
     */
    static <A> Codec<A> of(Function<A, ? extends JsonElement> encoder, Function<JsonObject, A> decoder) {
        return new Codec<>() {
            @Override @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                try {
                    return DataResult.success((T) encoder.apply(input));
                } catch (RuntimeException e) {
                    return DataResult.error(e.getMessage());
                }
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                try {
                    return DataResult.success(decoder.apply(((JsonElement) input).getAsJsonObject()));
                } catch (RuntimeException e) {
                    return DataResult.error(e.getMessage());
                }
            }
        };
    }
}
