// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    /**
     * Only required parameters are listed here; Minecraft's sets also have optional ones.
     */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.THIS_ENTITY,
            LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(LootContextParams.BLOCK_STATE,
            LootContextParams.ORIGIN, LootContextParams.TOOL));

    private LootContextParamSets() {}
}
