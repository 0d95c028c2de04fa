// Stand-in for Minecraft's ConfiguredFeature: a feature with its configuration; the codec writes it as JSON.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /**
     * Decoding throws here, whereas Minecraft's DIRECT_CODEC also reads a configured feature back.
     */
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Codec.of(configured -> {
        JsonObject json = new JsonObject();
        json.addProperty("type", configured.feature().name);
        json.add("config", encode(configured.config()));
        return json;
    }, json -> { throw new UnsupportedOperationException("Configured features are only written"); });

    /** Block states become their codec's objects, lists arrays, numbers numbers, other objects their public fields. */
    private static JsonElement encode(Object value) {
        if (value instanceof BlockState state) return BlockState.CODEC.encodeStart(JsonOps.INSTANCE, state).result().orElseThrow();
        if (value instanceof Number number) return new JsonPrimitive(number);
        if (value instanceof List<?> list) {
            JsonArray array = new JsonArray();
            list.forEach(element -> array.add(encode(element)));
            return array;
        }
        JsonObject object = new JsonObject();
        try {
            // Keys are Java field names here, whereas Minecraft writes each configuration with its
            // own codec, whose keys can differ.
            for (Field field : value.getClass().getFields())
                if (!Modifier.isStatic(field.getModifiers())) object.add(field.getName(), encode(field.get(value)));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
