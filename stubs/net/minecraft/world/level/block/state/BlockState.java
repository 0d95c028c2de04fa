// Stand-in for Minecraft's BlockState: a block with property values; the codec reads and writes {"Name", "Properties"}.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    public static final Codec<BlockState> CODEC = Codec.of(BlockState::encode, BlockState::decode);
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public Block m_60734_() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean m_60713_(Block other) { return is(other); }
    public boolean isAir() { return block.isAir(); }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public FluidState getFluidState() { return block.getFluidState(); }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.getDestroyTime(); }
    public boolean canSurvive(BlockGetter level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * A value outside the property's possible values finds no state and yields null here, whereas
     * Minecraft throws IllegalArgumentException.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(property.getName() + " is not a property of " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.getStateDefinition().get(changed);
    }

    private static JsonObject encode(BlockState state) {
        JsonObject json = new JsonObject();
        json.addProperty("Name", BuiltInRegistries.f_256975_.getKey(state.block).toString());
        if (!state.values.isEmpty()) {
            JsonObject properties = new JsonObject();
            state.values.forEach((property, value) -> properties.addProperty(property.getName(), name(property, value)));
            json.add("Properties", properties);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static BlockState decode(JsonObject json) {
        ResourceLocation id = ResourceLocation.m_135820_(json.get("Name").getAsString());
        Block block = id == null ? null : BuiltInRegistries.f_256975_.get(id);
        if (block == null) throw new IllegalArgumentException("Unknown block " + json.get("Name"));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(block.m_49966_().values);
        JsonObject properties = json.has("Properties") ? json.getAsJsonObject("Properties") : new JsonObject();
        for (Property<?> property : block.getStateDefinition().properties)
            if (properties.has(property.getName()))
                values.put(property, property.getValue(properties.get(property.getName()).getAsString()).orElseThrow());
        return block.getStateDefinition().get(values);
    }

    /**
     * Prints values as {facing=north}, whereas Minecraft writes them in square brackets, as
     * [facing=north].
     */
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
