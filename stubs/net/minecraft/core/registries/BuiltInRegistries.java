// Stand-in for Minecraft's BuiltInRegistries: the registries the mod and the stand-in use.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>();
    public static final Registry<Item> f_257033_ = new Registry<>();
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(), ENTITY_TYPE = f_256780_;
    public static final Registry<Fluid> FLUID = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    /** In the order the loader fires registration: blocks before the items and block entities that use them. */
    public static final List<Registry<?>> ALL = List.of(f_256975_, FLUID, f_257033_, f_256780_, BLOCK_ENTITY_TYPE,
            SOUND_EVENT, MENU, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}
}
