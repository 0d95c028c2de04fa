// Stand-in for Minecraft's LootParams: the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public final class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) { this.level = level; this.params = params; }

    public ServerLevel getLevel() { return level; }

    public static final class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }

        /** Fails when a parameter the set requires is missing. */
        public LootParams create(LootContextParamSet set) {
            // Extra parameters pass here, while Minecraft's create also throws for any parameter
            // the set does not allow.
            for (LootContextParam<?> param : set.required())
                if (!params.containsKey(param)) throw new IllegalArgumentException("Missing loot parameter " + param.name());
            return new LootParams(level, params);
        }
    }
}
