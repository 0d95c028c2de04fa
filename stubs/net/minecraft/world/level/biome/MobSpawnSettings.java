// Stand-in for Minecraft's MobSpawnSettings: a biome's spawns by category.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;
import net.minecraft.util.random.Weight;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawns;

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawns) { this.spawns = spawns; }

    public WeightedRandomList<SpawnerData> getMobs(MobCategory category) {
        return new WeightedRandomList<>(spawns.getOrDefault(category, List.of()));
    }

    /**
     * Holds only a type and a weight, whereas Minecraft's SpawnerData also has a minimum and
     * maximum group size.
     */
    public static class SpawnerData {
        public final EntityType<?> type;
        private final Weight weight;

        public SpawnerData(EntityType<?> type, int weight) { this.type = type; this.weight = new Weight(weight); }

        public Weight getWeight() { return weight; }
    }
}
