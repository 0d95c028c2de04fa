/*
 * Turns stored energy and water into generated items and keeps them in a 27-slot output inventory.
 * On each server tick, productionTick checks the installed CPU and GPU parts, the energy and the
 * water. If water is short, it counts overheat ticks, sets fire around the block and finally
 * explodes. Otherwise it adds the speed multiplier to a fractional work counter, and each
 * completed cycle rolls a block state or mob type from a weighted catalog built from the local
 * biome, gathers its loot, scales it by yield and moves it through a pending list into the output.
 * The hardware totals drive the power, water, speed and yield figures, which are also shown
 * through ContainerData, chat status lines and a client sync tag that carries the operating and
 * overheating flags.
 */
package acessor.miningfarms.entity;

import acessor.miningfarms.block.FarmBlock;
import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.registry.ModRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RepeatingPlacement;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

public final class FarmEntity extends BlockEntity implements Container {
    /**
     * Bit flags packed into the displayFlags value and combined with OR, so several can be set at
     * once: operating plus mob mode gives 2 | 8 = 10.
     */
    public static final int FLAG_WEIGHTED = 1, FLAG_OPERATING = 2, FLAG_OVERHEATING = 4, FLAG_MOB_MODE = 8;
    /**
     * One index for the tier plus a low and a high half for each of the 11 synced values, so
     * DATA_COUNT is 1 + 11 * 2 = 23.
     */
    public static final int PAIRS = 11, DATA_COUNT = 1 + PAIRS * 2;
    /**
     * Eight hardware slots, each holding one item at most; every change marks the entity dirty so
     * the installed parts are saved.
     */
    private final ItemStackHandler hardware = new ItemStackHandler(8) {
        @Override
        public int getSlotLimit(int slot) { return 1; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Locked slots reject every item, so a low tier cannot take more parts than it has
            // unlocked; otherwise slots 0-2 accept only CPUs and slots 3-7 only GPUs.
            if (!isHardwareSlotUnlocked(slot)) return false;
            return slot < 3 ? HardwareConfig.isCpu(stack) : HardwareConfig.isGpu(stack);
        }

        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
    };

    public ItemStackHandler getHardware() { return hardware; }

    // Slots 0-2 hold CPUs, slots 3-7 hold GPUs; how many are usable depends on the tier.
    public boolean isHardwareSlotUnlocked(int slot) {
        if (slot < 0 || slot >= 8) return false;
        // GPU slots are counted from zero after the three CPU slots, so slot 5 is GPU index 2 and
        // is unlocked only when the tier's GPU count is above 2; the tier indexes FarmBlock's slot
        // arrays directly.
        return slot < 3 ? slot < FarmBlock.CPU_SLOTS[this.tier()] : slot - 3 < FarmBlock.GPU_SLOTS[this.tier()];
    }

    private enum HardwareTotal { SPEED, PRODUCTIVITY, POWER, WATER }

    /**
     * Needs a valid CPU in at least one unlocked CPU slot and a valid GPU in at least one unlocked
     * GPU slot; parts left in slots that are now locked do not count.
     */
    public boolean hasRequiredHardware() {
        boolean cpu = false, gpu = false;
        for (int i = 0; i < hardware.getSlots(); i++) {
            if (!isHardwareSlotUnlocked(i)) continue;
            ItemStack stack = hardware.getStackInSlot(i);
            if (i < 3 && HardwareConfig.isCpu(stack)) cpu = true;
            else if (i >= 3 && HardwareConfig.isGpu(stack)) gpu = true;
        }
        return cpu && gpu;
    }

    /**
     * Sums one stat over the valid parts in unlocked slots, using the same checks as insertion; a
     * stack with no config entry (null part) adds nothing, and with no parts the result is 0.
     */
    private double hardwareTotal(HardwareTotal total) {
        double result = 0;
        for (int i = 0; i < hardware.getSlots(); i++) {
            if (!isHardwareSlotUnlocked(i)) continue;
            ItemStack stack = hardware.getStackInSlot(i);
            if (!(i < 3 ? HardwareConfig.isCpu(stack) : HardwareConfig.isGpu(stack))) continue;
            HardwareConfig.Part part = HardwareConfig.getPart(stack);
            if (part == null) continue;
            result += switch (total) {
                case SPEED -> HardwareConfig.speedOf(part);
                case PRODUCTIVITY -> HardwareConfig.productivityOf(part);
                case POWER -> HardwareConfig.energyCostOf(part);
                case WATER -> HardwareConfig.waterCostOf(part);
            };
        }
        return result;
    }

    /**
     * Both multipliers start at 1.0, so with no bonus the speed and yield are 1x, and part bonuses
     * add: bonuses of 0.25 and 0.5 give 1.75x.
     */
    public double getSpeedMultiplier() { return 1.0D + hardwareTotal(HardwareTotal.SPEED); }
    public double getProductivityMultiplier() { return 1.0D + hardwareTotal(HardwareTotal.PRODUCTIVITY); }
    /**
     * The tier's base energy per tick plus the parts' energy costs, rounded up: 10 + 2.3 = 12.3
     * becomes 13 FE per tick.
     */
    public int getPowerCost() { return (int) Math.ceil(HardwareConfig.energyPerTick(this.tier())
            + hardwareTotal(HardwareTotal.POWER)); }
    /**
     * Can be fractional; the whole millibuckets actually drained each tick come from
     * getRequiredWaterThisTick together with waterRemainder.
     */
    public double getWaterRate() { return HardwareConfig.waterPerTick(this.tier())
            + hardwareTotal(HardwareTotal.WATER); }
    /**
     * Carries the fraction left from earlier ticks: at 0.4 mB/t with a remainder of 0.8,
     * floor(1.2) = 1 mB is needed this tick, and the remainder then becomes 0.2.
     */
    private int getRequiredWaterThisTick() { return (int) Math.floor(waterRemainder + getWaterRate()); }

    public void dropHardware() {
        if (level == null) return;
        for (int i = 0; i < hardware.getSlots(); i++) {
            // Extracting with simulate false empties each slot as its stack is dropped at the
            // block centre, so no part is left behind in the handler.
            ItemStack stack = hardware.extractItem(i, Integer.MAX_VALUE, false);
            if (!stack.isEmpty())
                Containers.dropItemStack(level, worldPosition.getX()+0.5D, worldPosition.getY()+0.5D,
                    worldPosition.getZ()+0.5D, stack);
        }
    }

    // Scales drop counts by the yield multiplier; the fractional part is applied as a chance for one extra item.
    private List<ItemStack> applyProductivity(ServerLevel server, List<ItemStack> drops) {
        List<ItemStack> result = new ArrayList<>();
        double multiplier = getProductivityMultiplier();
        for (ItemStack drop : drops) {
            if (drop.isEmpty()) continue;
            // Example at 1.5x yield: 3 items give 4.5 expected, so 4 are certain and a fifth is
            // added when the random double falls below 0.5.
            double expected = drop.getCount() * multiplier;
            long count = (long) Math.floor(expected);
            if (server.random.nextDouble() < expected - count) ++count;
            // Splits counts above the stack size into several stacks, so 100 items with a limit of
            // 64 become a stack of 64 and a stack of 36.
            while (count > 0) {
                int amount = (int) Math.min(count, drop.getMaxStackSize());
                ItemStack copy = drop.copy();
                copy.setCount(amount);
                result.add(copy);
                count -= amount;
            }
        }
        return result;
    }

    // Index 0 is the tier; every other value is split into a low and a high 16-bit half for syncing.
    public ContainerData getMachineData() { return new ContainerData() {
        // Index 0 returns the whole tier. Any other index maps to pair (index - 1) / 2, with odd
        // indexes giving the low half and even indexes the high half, so index 5 is the low half
        // of pair 2 (speed). Fractional values are sent in thousandths: a water rate of 0.25
        // becomes 250.
        public int get(int index) {
            if (index == 0) return tier();
            int pair = (index - 1) / 2, value = switch (pair) {
                case 0 -> getPowerCost(); case 1 -> (int) Math.round(getWaterRate() * 1000);
                case 2 -> (int) Math.round(getSpeedMultiplier() * 1000);
                case 3 -> (int) Math.round(getProductivityMultiplier() * 1000);
                case 4 -> HardwareConfig.cycleTicks(tier()); case 5 -> energy.getMaxEnergyStored();
                case 6 -> water.getCapacity(); case 7 -> progress; case 8 -> displayFlags();
                case 9 -> energy.getEnergyStored(); case 10 -> water.getFluidAmount(); default -> 0; };
            // Example: a value of 70000 sends a low half of 4464 and a high half of 1, and the
            // full value is high * 65536 + low.
            return (index - 1) % 2 == 0 ? value & 0xFFFF : (value >>> 16) & 0xFFFF;
        }
        // Writes are ignored; every read recomputes its value from the entity's live state.
        public void set(int index, int value) {}
        public int getCount() { return DATA_COUNT; }
    }; }
    private int displayFlags() {
        // FLAG_WEIGHTED follows the config setting, not this machine's state.
        int result = HardwareConfig.weightedGeneration() ? FLAG_WEIGHTED : 0;
        if (operating) result |= FLAG_OPERATING;
        if (dryTicks > 0) result |= FLAG_OVERHEATING;
        if (mobMode) result |= FLAG_MOB_MODE;
        return result;
    }
    /**
     * Work done in speed units; a cycle completes each time it reaches the tier's cycle length,
     * and any excess carries over.
     */
    private double workProgress;
    /**
     * Fraction of a millibucket owed from earlier ticks; load clamps it to the range 0 to just
     * below 1.
     */
    private double waterRemainder;
    private boolean mobMode;
    /**
     * Integer copy of workProgress, used for display and sync.
     */
    private int progress;
    /**
     * Consecutive ticks spent running without enough water; 0 means not overheating.
     */
    private int dryTicks;
    /**
     * Long.MIN_VALUE marks the catalog as never built, which forces a rebuild on the next
     * production attempt.
     */
    private long lastCatalogRefresh = Long.MIN_VALUE;
    private Picks<BlockState> blockPicks = Picks.empty();
    private Picks<EntityType<?>> mobPicks = Picks.empty();
    /**
     * Generated stacks that did not fit in the output; production stays paused until this list is
     * empty.
     */
    private final List<ItemStack> pending = new ArrayList<>();
    private final ItemStackHandler output = new ItemStackHandler(27) {
        @Override protected void onContentsChanged(int slot) { setChanged(); }
    };
    private final FarmEnergy energy; private final FarmWater water;
    /**
     * The handler exposed as the item capability: it allows extraction from the output but rejects
     * every insertion and returns the offered stack unchanged.
     */
    private final IItemHandler extractionOnly = new IItemHandler() {
        @Override public int getSlots() { return output.getSlots(); }
        @Override public ItemStack getStackInSlot(int slot) { return output.getStackInSlot(slot); }
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return output.extractItem(slot, amount, simulate);
        }
        @Override public int getSlotLimit(int slot) { return output.getSlotLimit(slot); }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
    };
    private LazyOptional<IEnergyStorage> energyCap;
    private LazyOptional<IFluidHandler> fluidCap;
    private LazyOptional<IItemHandler> itemCap;
    /**
     * clientOverheating is only set from synced tags on the client; the server works out
     * overheating from dryTicks.
     */
    private boolean operating; private boolean clientOverheating;
    public FarmEntity(BlockPos pos, BlockState state) { super(ModRegistry.FARM_ENTITY.get(), pos, state);
        // The tier is read from the block state at construction, so capacities are fixed per tier;
        // energy accepts at most 20 ticks' worth of the base cost per call.
        int tier = this.tier(); energy = new FarmEnergy(HardwareConfig.energyCapacity(tier),
                HardwareConfig.energyPerTick(tier) * 20);
        water = new FarmWater(HardwareConfig.waterCapacity(tier)); createCapabilities(); }
    /**
     * Casts the block to FarmBlock, so this entity must only sit on a FarmBlock.
     */
    public int tier() { return ((FarmBlock) this.getBlockState().getBlock()).tier; }
    private void createCapabilities() {
        energyCap = LazyOptional.of(() -> energy);
        fluidCap = LazyOptional.of(() -> water);
        itemCap = LazyOptional.of(() -> extractionOnly);
    }
    /**
     * Invalidating lets outside holders drop their references; reviveCaps then creates fresh
     * LazyOptionals, because invalidated ones are not reused.
     */
    @Override public void invalidateCaps() {
        super.invalidateCaps(); energyCap.invalidate(); fluidCap.invalidate(); itemCap.invalidate();
    }
    @Override public void reviveCaps() { super.reviveCaps(); createCapabilities(); }
    /**
     * The same three handlers are returned for every side, including a null side.
     */
    @Override public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ENERGY) return energyCap.cast();
        if (capability == ForgeCapabilities.FLUID_HANDLER) return fluidCap.cast();
        if (capability == ForgeCapabilities.ITEM_HANDLER) return itemCap.cast();
        return super.getCapability(capability, side);
    }
    public boolean isOperating() { return operating; }
    public boolean isOverheating() { return level != null && level.isClientSide ? clientOverheating : dryTicks > 0; }
    /**
     * operating is cleared each tick and only set again when production runs. A block update goes
     * to clients only when operating or overheating changes, which keeps the packets down to state
     * changes.
     */
    public void serverTick() { boolean wasOperating = operating, wasHot = dryTicks > 0; operating = false;
        productionTick();
        if (level instanceof ServerLevel server && !isRemoved()) { boolean hot = dryTicks > 0;
            if (operating != wasOperating || hot != wasHot) server.sendBlockUpdated(worldPosition, getBlockState(),
                    getBlockState(), Block.UPDATE_CLIENTS); } }
    private void productionTick() {
        if (!(level instanceof ServerLevel server)) return;
        int tier = this.tier();
        // Without the required hardware or enough energy, the machine idles and any overheat count
        // resets; no water is taken.
        if (!hasRequiredHardware()) { if (dryTicks != 0) { dryTicks = 0; setChanged(); } return; }
        int powerCost = getPowerCost(), waterCost = getRequiredWaterThisTick();
        if (energy.getEnergyStored() < powerCost) { if (dryTicks != 0) { dryTicks = 0; setChanged(); } return; }
        // Running without enough water overheats the machine: fire on the first tick, meltdown after 40.
        if (water.getFluidAmount() < waterCost) {
            // A dry tick still spends power. Fire is started only on the first dry tick, and once
            // dryTicks reaches 40 the sound plays and an explosion of power 2 + tier (2.0 at tier
            // 0) with fire breaks blocks.
            energy.consume(powerCost); ++dryTicks;
            if (dryTicks == 1) igniteNearby(server); setChanged();
            if (dryTicks < 40) return;
            server.playSound(null, worldPosition, ModRegistry.MELTDOWN.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            server.explode(null, worldPosition.getX() + 0.5D, worldPosition.getY() + 0.5D,
                    worldPosition.getZ() + 0.5D, 2.0F + tier, true, Level.ExplosionInteraction.BLOCK);
            // The block is destroyed without drops, and only if this entity is still at the
            // position after the explosion.
            if (server.getBlockEntity(worldPosition) == this) server.destroyBlock(worldPosition, false);
            return;
        }
        if (dryTicks != 0) { dryTicks = 0; setChanged(); }
        // Pending loot is flushed first; if some remains, or the output is full, nothing is spent
        // this tick.
        flushPending();
        if (!pending.isEmpty() || inventoryCompletelyFull()) return;
        // In the current mode, a catalog with no candidates leaves the machine idle, and no power
        // or water is used.
        refreshCatalog(server); if (mobMode ? mobPicks.isEmpty() : blockPicks.isEmpty()) return;
        int cycle = HardwareConfig.cycleTicks(tier);
        operating = true; energy.consume(powerCost); water.consume(waterCost);
        waterRemainder = Math.max(0.0D, waterRemainder + getWaterRate() - waterCost);
        // Example: a cycle of 100 at 2.5x speed completes one cycle every 40 ticks.
        workProgress += getSpeedMultiplier();
        int guard = 0;
        // Runs at most 64 cycles in one tick and stops as soon as loot is left pending or the
        // output fills; unused workProgress carries over to later ticks.
        while (workProgress >= cycle && pending.isEmpty() && !inventoryCompletelyFull()
                && guard++ < 64) {
            workProgress -= cycle;
            List<ItemStack> generated = mobMode ? generateMobLoot(server) : generateBlockLoot(server);
            for (ItemStack raw : applyProductivity(server, generated)) {
                if (!raw.isEmpty()) pending.add(raw.copy());
            }
            flushPending();
        }
        // Clamped so a very large workProgress still fits an int.
        progress = (int) Math.min(Integer.MAX_VALUE, workProgress); setChanged();
    }
    /**
     * Checks all six neighbours and places fire only in empty positions where the fire state can
     * survive.
     */
    private void igniteNearby(ServerLevel server) {
        for (Direction direction : Direction.values()) {
            BlockPos firePosition = worldPosition.relative(direction);
            if (!server.isEmptyBlock(firePosition)) continue;
            BlockState candidate = FireBlock.getState(server, firePosition);
            if (candidate.canSurvive(server, firePosition))
                server.setBlockAndUpdate(firePosition, candidate);
        }
    }
    /**
     * Full only when every slot holds min(max stack size, slot limit); an empty or partial slot
     * means there is still room.
     */
    private boolean inventoryCompletelyFull() { for (int i = 0; i < output.getSlots(); i++) {
        ItemStack stack = output.getStackInSlot(i); if (stack.isEmpty() || stack.getCount() <
            Math.min(stack.getMaxStackSize(), output.getSlotLimit(i))) return false; }
        return true; }
    /**
     * insertItemStacked merges into matching stacks first. A stack that fits fully is removed, and
     * the index moves on only when a remainder is kept.
     */
    private void flushPending() { for (int i = 0; i < pending.size();) {
        ItemStack remainder = ItemHandlerHelper.insertItemStacked(output, pending.get(i), false);
        if (remainder.isEmpty()) pending.remove(i); else { pending.set(i, remainder); ++i; } } }
    // Rebuilds the block and mob weights from the local biome's features, terrain column and spawns.
    private void refreshCatalog(ServerLevel server) { long now = server.getGameTime();
        // Rebuilds at most once every 6000 game ticks, but the first call after creation or load
        // always rebuilds.
        if (lastCatalogRefresh != Long.MIN_VALUE && now - lastCatalogRefresh < 6000L) return;
        lastCatalogRefresh = now; Biome biome = server.getBiome(worldPosition).value();
        boolean weighted = HardwareConfig.weightedGeneration();
        Map<BlockState, Double> blockWeights = new LinkedHashMap<>();
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        PlacementContext placement = new PlacementContext(server, server.getChunkSource().getGenerator(),
                Optional.empty());
        for (HolderSet<PlacedFeature> step : biome.getGenerationSettings().features()) {
            for (Holder<PlacedFeature> holder : step) { PlacedFeature feature = holder.value();
                // When weighted, a feature's attempts come from its repeating placements; when
                // unweighted, every feature and every state gets weight 1.
                double attempts = weighted ? attemptsPerChunk(feature, placement, server.random) : 1.0D;
                for (ConfiguredFeature<?, ?> configured : feature.getFeatures().toList()) {
                    // An ore's weight is attempts times vein size, split across its targets: 8
                    // attempts, size 9 and 2 targets give 36 for each target state.
                    if (configured.config() instanceof OreConfiguration ore) { double per = weighted
                        ? attempts * ore.size / Math.max(1, ore.targetStates.size()) : 1.0D;
                        for (OreConfiguration.TargetBlockState target : ore.targetStates)
                                blockWeights.merge(target.state, per, Double::sum); continue; }
                    // For other features the config is encoded to JSON, and each block state found
                    // in it gets an equal share of the attempts; the set counts a state once per
                    // feature.
                    Set<BlockState> generatedStates = new LinkedHashSet<>();
                    ConfiguredFeature.DIRECT_CODEC.encodeStart(ops, configured).result().ifPresent(json ->
                            findConfiguredStates(json, ops, generatedStates));
                    double per = weighted ? attempts / Math.max(1, generatedStates.size()) : 1.0D;
                    for (BlockState state : generatedStates)
                            blockWeights.merge(state, per, Double::sum); } } }
        NoiseColumn column = server.getChunkSource().getGenerator().getBaseColumn(worldPosition.getX(),
                worldPosition.getZ(), server, server.getChunkSource().randomState());
        int bottom = server.getMinBuildHeight(), top = server.getMaxBuildHeight();
        BlockState run = null; int runLength = 0;
        // Counts consecutive runs of the same state in the terrain column; the extra step past the top flushes the last run.
        for (int y = bottom; y <= top; y++) { BlockState state = y < top ? column.getBlock(y) : null;
            if (state == run) { ++runLength; continue; } if (run != null)
                blockWeights.merge(run, weighted ? runLength * 256.0D : 1.0D, Double::sum);
            run = state; runLength = 1; }
        // Removes states that cannot sensibly be mined: air, fluids, block entities, unbreakable
        // blocks (negative destroy speed), fire, portals and blacklisted states.
        blockWeights.keySet().removeIf(state -> state.isAir() || !state.getFluidState().isEmpty()
                || state.hasBlockEntity() || state.getDestroySpeed(server, worldPosition) < 0f
                || state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE) || state.is(Blocks.NETHER_PORTAL)
                || state.is(Blocks.END_PORTAL) || HardwareConfig.isBlockBlacklisted(state));
        blockPicks = Picks.of(blockWeights, weighted);
        Map<EntityType<?>, Double> mobWeights = new LinkedHashMap<>();
        // Skips the MISC category; a type listed several times has its weights summed.
        for (MobCategory category : MobCategory.values()) { if (category == MobCategory.MISC) continue;
            for (MobSpawnSettings.SpawnerData spawner : biome.getMobSettings().getMobs(category)
                    .unwrap()) { if (!HardwareConfig.isMobBlacklisted(spawner.type))
                            mobWeights.merge(spawner.type, weighted ? spawner.getWeight().asInt()
                                    : 1.0D, Double::sum); } }
        mobPicks = Picks.of(mobWeights, weighted);
    }
    private static double attemptsPerChunk(PlacedFeature feature, PlacementContext placement,
            RandomSource random) { double count = 1.0D; for (PlacementModifier modifier : feature.placement()) {
            if (modifier instanceof RepeatingPlacement) { long placed = modifier.getPositions(placement, random,
                    BlockPos.ZERO).count(); if (placed > 0) count *= placed; } } return count; }
    // Walks the encoded feature config and collects every object that parses as a block state.
    private static void findConfiguredStates(JsonElement value, RegistryOps<JsonElement> ops,
            Set<BlockState> result) { if (value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            // Any object with a Name key is tried as a block state; parse failures are ignored and
            // the search still goes on into its children.
            if (object.has("Name")) BlockState.CODEC.parse(ops, object).result().ifPresent(result::add);
            for (Map.Entry<String, JsonElement> entry : object.entrySet())
                    findConfiguredStates(entry.getValue(), ops, result);
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray(); for (JsonElement child : array)
                    findConfiguredStates(child, ops, result); } }
    private FakePlayer fakePlayer(ServerLevel server, ItemStack tool) {
        // The fake player comes from a fixed profile; each call moves it to the block centre and
        // sets the given tool in its main hand.
        FakePlayer player = FakePlayerFactory.get(server, ModRegistry.FAKE_PLAYER_PROFILE);
        player.setPos(worldPosition.getX()+0.5D, worldPosition.getY()+0.5D, worldPosition.getZ()+0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, tool); return player;
    }
    private List<ItemStack> generateBlockLoot(ServerLevel server) {
        BlockState state = blockPicks.pick(server.random);
        // Drops are computed as if a netherite pickaxe had mined the state, with no block entity.
        ItemStack tool = new ItemStack(Items.NETHERITE_PICKAXE);
        FakePlayer player = fakePlayer(server, tool);
        return Block.getDrops(state, server, worldPosition, null, player, tool);
    }
    private List<ItemStack> generateMobLoot(ServerLevel server) {
        EntityType<?> type = mobPicks.pick(server.random);
        // The entity is created only to feed the loot context and is never added to the level;
        // non-living types give no drops.
        Entity entity = type.create(server);
        if (!(entity instanceof LivingEntity living)) return List.of();
        Vec3 position = Vec3.atCenterOf(worldPosition); entity.setPos(position.x, position.y, position.z);
        FakePlayer player = fakePlayer(server, new ItemStack(Items.NETHERITE_SWORD));
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // The loot table id is namespace:entities/path from the entity type id, and sheep use a
        // table for each wool colour.
        ResourceLocation tableId = new ResourceLocation(typeId.getNamespace(),
                "entities/" + typeId.getPath());
        if (living instanceof Sheep sheep) tableId = new ResourceLocation("minecraft",
                "entities/sheep/" + sheep.getColor().getName());
        LootTable table = server.getServer().getLootData().getLootTable(tableId);
        // The loot context mimics a kill by the fake player holding a netherite sword, so
        // player-kill loot conditions can apply.
        LootParams params = new LootParams.Builder(server).withParameter(LootContextParams.THIS_ENTITY, living)
                .withParameter(LootContextParams.ORIGIN, position).withParameter(LootContextParams.DAMAGE_SOURCE,
                server.damageSources().playerAttack(player)).withParameter(LootContextParams.KILLER_ENTITY,
                player).withParameter(LootContextParams.DIRECT_KILLER_ENTITY, player)
                .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
                .create(LootContextParamSets.ENTITY); List<ItemStack> drops = new ArrayList<>(table.getRandomItems(params));
        drops.removeIf(HardwareConfig::isMobDropBlacklisted); return drops;
    }
    /**
     * Sends two chat lines; the tier is shown counting from 1, so tier 0 appears as T1.
     */
    public void sendStatus(Player player) {
        player.displayClientMessage(Component.literal((hasRequiredHardware() ? "Hardware ready"
                : "Install at least one CPU and one GPU") + " | " + getPowerCost() + " FE/t | "
                + String.format(Locale.ROOT, "%.2f mB/t | Speed %.2fx | Yield %.2fx", getWaterRate(),
                getSpeedMultiplier(), getProductivityMultiplier())), false);
        int tier = tier(); String heat = dryTicks > 0 ? " | OVERHEATING " + dryTicks + "/40" : "";
        player.displayClientMessage(Component.literal("T" + (tier + 1) + " | " + (mobMode ? "Mob" : "Block")
                + " mode | FE: " + energy.getEnergyStored() + "/" + energy.getMaxEnergyStored()
                + " | Water: " + water.getFluidAmount() + "/" + water.getCapacity()
                + " mB | Cycle: " + progress + "/" + HardwareConfig.cycleTicks(tier) + heat), false);
    }
    /**
     * Saves energy as a plain int and the tank as its own tag; pending stacks are kept so
     * overflowing loot survives a reload.
     */
    @Override protected void saveAdditional(CompoundTag tag) { super.saveAdditional(tag);
        tag.put("Output", output.serializeNBT()); tag.put("Hardware", hardware.serializeNBT());
        tag.putDouble("WorkProgress", workProgress); tag.putDouble("WaterRemainder", waterRemainder);
        tag.putInt("Energy", energy.getEnergyStored()); tag.put("Water", water.writeToNBT(new CompoundTag()));
        tag.putBoolean("MobMode", mobMode); tag.putInt("Progress", progress); tag.putInt("DryTicks", dryTicks);
        ListTag list = new ListTag(); for (ItemStack stack : pending)
            list.add(stack.save(new CompoundTag())); tag.put("Pending", list); }
    /**
     * Energy is clamped to the capacity, and hardware is read only when present. Without
     * WorkProgress, the saved progress value is reused, and the catalog is marked stale so it is
     * rebuilt.
     */
    @Override public void load(CompoundTag tag) { super.load(tag); output.deserializeNBT(tag.getCompound("Output"));
        energy.loadStored(tag.getInt("Energy")); water.readFromNBT(tag.getCompound("Water"));
        mobMode = tag.getBoolean("MobMode"); progress = tag.getInt("Progress");
        if (tag.contains("Hardware", Tag.TAG_COMPOUND)) hardware.deserializeNBT(tag.getCompound("Hardware"));
        workProgress = tag.contains("WorkProgress") ? Math.max(0.0D, tag.getDouble("WorkProgress"))
                : Math.max(0, progress);
        waterRemainder = Math.max(0.0D, Math.min(0.999999D, tag.getDouble("WaterRemainder")));
        dryTicks = tag.getInt("DryTicks"); pending.clear(); ListTag list = tag.getList("Pending",
                Tag.TAG_COMPOUND); for (int i = 0; i < list.size(); i++) {
            // Empty stacks read from the pending list are skipped.
            ItemStack stack = ItemStack.of(list.getCompound(i)); if (!stack.isEmpty()) pending.add(stack); }
        lastCatalogRefresh = Long.MIN_VALUE; }
    public boolean isMobMode() { return mobMode; }
    /**
     * Resets the cycle progress but keeps the catalog and any pending loot.
     */
    public void toggleMode() { mobMode = !mobMode; progress = 0; workProgress = 0.0D; setChanged(); }
    public int getWaterAmount() { return water.getFluidAmount(); }
    public int fillWater(FluidStack stack, IFluidHandler.FluidAction action) {
        return water.fill(stack, action); }
    /**
     * Drops every pending stack at the block centre, then clears the list so it cannot be dropped
     * twice.
     */
    public void dropPendingLoot() { if (level == null) return;
        for (ItemStack stack : pending) Containers.dropItemStack(level, worldPosition.getX()+0.5D,
                worldPosition.getY()+0.5D, worldPosition.getZ()+0.5D, stack);
        pending.clear(); setChanged(); }
    /**
     * The sync tag carries only the operating and overheating flags; inventories and energy are
     * not sent this way.
     */
    public CompoundTag getUpdateTag() { CompoundTag tag = new CompoundTag();
        tag.putBoolean("Operating", operating); tag.putBoolean("Overheating", dryTicks > 0);
        return tag; }
    public void handleUpdateTag(CompoundTag tag) { operating = tag.getBoolean("Operating");
        clientOverheating = tag.getBoolean("Overheating"); }
    /**
     * The packet is built from getUpdateTag, and onDataPacket feeds it back through
     * handleUpdateTag.
     */
    @Override public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
    public void onDataPacket(Connection connection,
            ClientboundBlockEntityDataPacket packet) { CompoundTag tag = packet.getTag();
        if (tag != null) handleUpdateTag(tag); }
    /**
     * A Container view over the output: items can be read and removed, but canPlaceItem refuses
     * every insertion.
     */
    @Override public int getContainerSize() { return output.getSlots(); }
    @Override public boolean isEmpty() { for (int i = 0; i < output.getSlots(); i++)
            if (!output.getStackInSlot(i).isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { return output.getStackInSlot(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { return output.extractItem(slot, amount, false); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return output.extractItem(slot, Integer.MAX_VALUE, false); }
    @Override public void setItem(int slot, ItemStack stack) { output.setStackInSlot(slot, stack); }
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return false; }
    /**
     * Usable while this entity is still in place and the player is within 8 blocks (64 squared) of
     * the centre.
     */
    @Override public boolean stillValid(Player player) { return !isRemoved() && level != null
            && level.getBlockEntity(worldPosition) == this && player.distanceToSqr(worldPosition.getX()+0.5D,
            worldPosition.getY()+0.5D, worldPosition.getZ()+0.5D) <= 64.0D; }
    @Override public void clearContent() { for (int i = 0; i < output.getSlots(); i++)
            output.setStackInSlot(i, ItemStack.EMPTY); }

    // Weighted random selection over cumulative weights, searched by binary search.
    private record Picks<T>(List<T> items, double[] cumulative, double total) {
        static <T> Picks<T> empty() { return new Picks<>(List.of(), new double[0], 0.0D); }
        static <T> Picks<T> of(Map<T, Double> map, boolean weighted) {
            // Weights that are not positive, or NaN, count as 1. Example: {A: 2, B: 3} gives
            // cumulative [2, 5] and a total of 5.
            List<T> items = new ArrayList<>(map.keySet()); double[] cumulative = new double[items.size()]; double total = 0.0D;
            for (int i = 0; i < items.size(); i++) { double weight = weighted ? map.getOrDefault(items.get(i), 0.0D)
                : 1.0D; if (!(weight > 0.0D)) weight = 1.0D; total += weight; cumulative[i] = total; }
            return new Picks<>(List.copyOf(items), cumulative, total);
        }
        boolean isEmpty() { return items.isEmpty(); }
        /**
         * Finds the first cumulative value not below the target: a target of 3.7 with [2, 5] picks
         * B. Callers must make sure the picks are not empty, because an empty list would throw.
         */
        T pick(RandomSource random) { if (items.size() == 1 || total <= 0.0D) return items.get(0);
            double target = random.nextDouble() * total; int low = 0, high = cumulative.length - 1;
            while (low < high) { int mid = (low + high) >>> 1; if (cumulative[mid] < target) low = mid + 1;
                else high = mid; } return items.get(low); } }

    private final class FarmEnergy extends EnergyStorage {
        /**
         * The extraction limit of 0 keeps outside handlers from draining power; only consume
         * lowers the stored energy.
         */
        private FarmEnergy(int capacity, int receive) { super(capacity, receive, 0); }
        @Override public int receiveEnergy(int amount, boolean simulate) {
            int accepted = super.receiveEnergy(amount, simulate);
            if (!simulate && accepted > 0) setChanged(); return accepted; }
        /**
         * Writes EnergyStorage's protected field directly and clamps at 0.
         */
        private void consume(int amount) { energy = Math.max(0, energy - amount); }
        private void loadStored(int value) { energy = Math.max(0, Math.min(capacity, value)); }
    }

    // Water-only tank that cannot be drained from outside.
    private final class FarmWater extends FluidTank {
        private FarmWater(int capacity) { super(capacity, stack -> stack.getFluid() == Fluids.WATER); }
        @Override protected void onContentsChanged() { setChanged(); }
        @Override public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
            return FluidStack.EMPTY; }
        @Override public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
            return FluidStack.EMPTY; }
        /**
         * Shrinks a copy of the stored fluid and sets it back, so the tank's own contents change
         * only through setFluid.
         */
        private void consume(int amount) { FluidStack stored = getFluid().copy(); stored.shrink(amount);
            setFluid(stored); setChanged(); }
    }
}
