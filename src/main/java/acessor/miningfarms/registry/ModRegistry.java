/*
 * Declares the mod's registry entries through deferred registers: a farm block, block item, CPU
 * item and GPU item per tier, a further fixed list of CPU and GPU items, the farm block entity
 * type, a creative tab, three sounds and the farm menu. Static fields and blocks run in textual
 * order during class loading, so the tier loop fills FARMS, CPUS and GPUS before the extended
 * block appends to CPUS and GPUS. Suppliers that read these lists run only later, when the
 * registries fire. register attaches the deferred registers to the given bus.
 */
package acessor.miningfarms.registry;

import acessor.miningfarms.block.FarmBlock;
import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.item.HardwareItem;
import acessor.miningfarms.menu.FarmMenu;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRegistry {
    /**
     * Namespace for every deferred register and resource location below.
     */
    public static final String ID = "miningfarms";

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, ID);

    /** Hardware ids per farm tier. */
    public static final String[] CPU_IDS = {
            "core_i3_6100", "xeon_e5_2660", "ryzen_9_5950x", "threadripper_3990x", "epyc_9654"};
    /**
     * Both id arrays are indexed by tier in the loop below, so each must hold at least
     * HardwareConfig.TIERS ids.
     */
    public static final String[] GPU_IDS = {
            "gtx_750_ti", "gtx_1080", "rtx_3080", "rtx_4090", "h100"};

    /**
     * Filled during class initialization; a FARMS index equals the tier, and CPUS and GPUS list
     * the tier parts first and the extended parts after.
     */
    public static final List<RegistryObject<FarmBlock>> FARMS = new ArrayList<>();
    public static final List<RegistryObject<Item>> CPUS = new ArrayList<>();
    public static final List<RegistryObject<Item>> GPUS = new ArrayList<>();

    /**
     * The icon takes FARMS.get(0), so at least one tier must exist; the display lambda adds farms,
     * then CPUs, then GPUs in list order.
     */
    public static final RegistryObject<CreativeModeTab> CREATIVE_TAB = TABS.register("hardware",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Mining Hardware"))
                    .m_257737_(() -> new ItemStack(FARMS.get(0).get()))
                    .m_257501_((params, output) -> {
                        FARMS.forEach(b -> output.m_246326_(b.get()));
                        CPUS.forEach(c -> output.m_246326_(c.get()));
                        GPUS.forEach(g -> output.m_246326_(g.get()));
                    })
                    .m_257652_());

    static {
        for (int tier = 0; tier < HardwareConfig.TIERS; tier++) {
            // A per-iteration copy, since the supplier lambda can only capture an effectively
            // final variable; ids run from farm_tier_1 upward.
            int t = tier;
            RegistryObject<FarmBlock> farm = BLOCKS.register(
                    "farm_tier_" + (tier + 1), () -> new FarmBlock(t));
            FARMS.add(farm);
            // farm.get() sits inside the supplier, so the block is looked up only when the item
            // registry fires, not during class loading.
            ITEMS.register("farm_tier_" + (tier + 1),
                    () -> new BlockItem(farm.get(), new Item.Properties()));

            // Tier item ids come from the arrays at the same index as the farm.
            CPUS.add(ITEMS.register(CPU_IDS[tier], HardwareItem::new));
            GPUS.add(ITEMS.register(GPU_IDS[tier], HardwareItem::new));
        }
    }

    /**
     * Runs after the tier loop in textual order; the supplier streams FARMS at registration, so
     * every tier's block is valid for this one entity type.
     */
    public static final RegistryObject<BlockEntityType<FarmEntity>> FARM_ENTITY =
            BLOCK_ENTITIES.register("farm", () -> BlockEntityType.Builder
                    .m_155273_(FarmEntity::new, FARMS.stream().map(RegistryObject::get).toArray(Block[]::new))
                    .m_58966_(null));

    /** Stable identity for the farm's fake player. */
    public static final GameProfile FAKE_PLAYER_PROFILE =
            new GameProfile(UUID.fromString("77c6cc37-8b4e-48cf-9e21-5ef02cb126bc"), "[MiningFarm]");

    //sounds
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);
    /**
     * Each sound's registry name and location path are the same string under the mod namespace.
     */
    public static final RegistryObject<SoundEvent> FARM_HUM = SOUNDS.register("farm_hum",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "farm_hum")));
    public static final RegistryObject<SoundEvent> COOLING_ALARM = SOUNDS.register("cooling_alarm",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "cooling_alarm")));
    public static final RegistryObject<SoundEvent> MELTDOWN = SOUNDS.register("meltdown",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "meltdown")));

    //menus
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);

    /**
     * FarmMenu::new resolves here to the (id, inventory) constructor, which gives the client menu
     * its own empty containers.
     */
    public static final RegistryObject<MenuType<FarmMenu>> FARM_MENU =
            MENUS.register("farm", () -> new MenuType<>(
                    FarmMenu::new, FeatureFlags.f_244332_));
    /**
     * Each deferred register must be attached to the bus or its entries are never created; all six
     * are attached here, and because calling this static method initializes the class first, every
     * static block has already queued its entries.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        TABS.register(bus);
        SOUNDS.register(bus);
    }

    // Extended CPU and GPU lineup
    static {
        // CPUs
        CPUS.add(ITEMS.register("core_2_quad_q6600", HardwareItem::new));
        // These extended parts take CPUS indexes from HardwareConfig.TIERS upward, after the tier
        // CPUs.
        CPUS.add(ITEMS.register("pentium_g4560", HardwareItem::new));
        CPUS.add(ITEMS.register("core_i5_2500k", HardwareItem::new));
        CPUS.add(ITEMS.register("core_i7_2600k", HardwareItem::new));
        CPUS.add(ITEMS.register("fx_8350", HardwareItem::new));
        CPUS.add(ITEMS.register("ryzen_5_1600", HardwareItem::new));
        CPUS.add(ITEMS.register("ryzen_5_3600", HardwareItem::new));
        CPUS.add(ITEMS.register("core_i7_8700k", HardwareItem::new));
        CPUS.add(ITEMS.register("core_i5_12400f", HardwareItem::new));
        CPUS.add(ITEMS.register("ryzen_5_5600x", HardwareItem::new));
        CPUS.add(ITEMS.register("ryzen_7_5800x3d", HardwareItem::new));
        CPUS.add(ITEMS.register("ryzen_7_7800x3d", HardwareItem::new));
        CPUS.add(ITEMS.register("core_i9_13900k", HardwareItem::new));
        CPUS.add(ITEMS.register("baikal_t1", HardwareItem::new));
        CPUS.add(ITEMS.register("elbrus_8c", HardwareItem::new));
        CPUS.add(ITEMS.register("apple_m1_ultra", HardwareItem::new));
        // GPUs
        GPUS.add(ITEMS.register("geforce_8800_gtx", HardwareItem::new));
        // GPU entries follow the same pattern and are appended after the tier GPUs.
        GPUS.add(ITEMS.register("gtx_480", HardwareItem::new));
        GPUS.add(ITEMS.register("gtx_680", HardwareItem::new));
        GPUS.add(ITEMS.register("gtx_780_ti", HardwareItem::new));
        GPUS.add(ITEMS.register("gtx_970", HardwareItem::new));
        GPUS.add(ITEMS.register("gtx_1060_6gb", HardwareItem::new));
        GPUS.add(ITEMS.register("gtx_1660_super", HardwareItem::new));
        GPUS.add(ITEMS.register("rtx_2080_ti", HardwareItem::new));
        GPUS.add(ITEMS.register("rtx_3060", HardwareItem::new));
        GPUS.add(ITEMS.register("rtx_3090", HardwareItem::new));
        GPUS.add(ITEMS.register("rtx_4080", HardwareItem::new));
        GPUS.add(ITEMS.register("rx_580", HardwareItem::new));
        GPUS.add(ITEMS.register("rx_5700_xt", HardwareItem::new));
        GPUS.add(ITEMS.register("rx_6800_xt", HardwareItem::new));
        GPUS.add(ITEMS.register("rx_7900_xtx", HardwareItem::new));
        // As the block's last entry, this item ends GPUS and so appears last in the creative tab.
        GPUS.add(ITEMS.register("arc_a770", HardwareItem::new));
    }
}
