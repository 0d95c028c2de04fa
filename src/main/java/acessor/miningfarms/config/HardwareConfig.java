/*
 * Declares the farm config spec and resolves the values the farms actually use. A static
 * initializer builds SPEC, registering blacklists, every hardware Part and the per-tier farm lists
 * in one builder pass. Each accessor reads a value in this order: the SYNCED snapshot if one is
 * set, then the local config, then the built-in defaults. Snapshot.capture copies the local
 * values, write and read move them through a packet buffer in one fixed layout, and any Snapshot
 * stored in SYNCED takes priority over local values in every accessor.
 */
package acessor.miningfarms.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static-only holder; all state lives in static fields filled by the static initializer, and the
 * private constructor blocks instances.
 */
public final class HardwareConfig {

    /**
     * One installable hardware item, keyed by its item id, whose four tunables are live config
     * entries.
     */
    public static final class Part {
        public final ResourceLocation id;
        /**
         * True marks a CPU and false a GPU; isCpu and isGpu rely on this single flag.
         */
        public final boolean cpu;
        public final ForgeConfigSpec.DoubleValue speedBonus;
        public final ForgeConfigSpec.DoubleValue productivityBonus;
        public final ForgeConfigSpec.IntValue energyPerTick;
        public final ForgeConfigSpec.DoubleValue waterPerTick;

        /**
         * Must run while the builder is inside the right section, because it pushes its own
         * subsection and pops it again.
         */
        private Part(ForgeConfigSpec.Builder builder, String name, boolean cpu, double speed,
                     double productivity, int energy, double water) {
            // The id is built from the part name, so it must match the registry name of the part's
            // item for getPart to find it.
            this.id = new ResourceLocation("miningfarms", name);
            this.cpu = cpu;
            // Every part gets a subsection named after itself, so its four keys are grouped under
            // that name in the file.
            builder.push(name);
            this.speedBonus = builder.comment("Additive speed bonus. 0.25 adds +25% speed.",
                    "Total multiplier is 1 + all installed bonuses.")
                    .defineInRange("speedBonus", speed, 0.0, 64.0);
            // The range caps yield at 0.20 even if a larger value is configured, while speed may
            // reach 64.0.
            this.productivityBonus = builder.comment(
                    "Additive item-yield bonus.",
                    "0.10 adds +10% expected item quantity.",
                    "Does not change loot-table selection.",
                    "Stock values follow the performance ladder:",
                    "0.20 flagships, 0.10 high end, 0.05 mid,",
                    "0.02 entry, 0.01 obsolete.")
                    .defineInRange("productivityBonus", productivity, 0.0, 0.20);
            this.energyPerTick = builder.comment("Additional Forge Energy consumed per tick.")
                    .defineInRange("energyPerTick", energy, 0, 1_000_000);
            this.waterPerTick = builder.comment("Additional cooling water consumed in mB/t.",
                    "Fractional values accumulate across ticks.")
                    .defineInRange("waterPerTick", water, 0.0, 10000.0);
            // The pop balances the push above; without it later parts would nest inside this one.
            builder.pop();
        }
    }

    /**
     * Assigned only at the end of the static block, after every value has been defined on the
     * builder.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Initialized before the static block runs, which add depends on; insertion order is kept, so
     * parts are iterated and captured in definition order.
     */
    private static final Map<ResourceLocation, Part> PARTS = new LinkedHashMap<>();

    public static ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCK_BLACKLIST;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_BLACKLIST;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_DROP_BLACKLIST;

    /**
     * Every per-tier array and synced list is indexed 0 to TIERS-1, and accessors clamp tier
     * numbers into that range.
     */
    public static final int TIERS = 5;
    /**
     * Fallbacks for tier lookups, indexed by tier, used when the config list is too short or an
     * entry is not a number.
     */
    public static final int[] DEFAULT_ENERGY_CAPACITY = {250000, 1000000, 4000000, 12000000, 40000000};
    public static final int[] DEFAULT_ENERGY_PER_TICK = {100, 1000, 3000, 12000, 40000};
    public static final int[] DEFAULT_WATER_CAPACITY = {4000, 16000, 64000, 256000, 1024000};
    public static final int[] DEFAULT_WATER_PER_TICK = {1, 5, 15, 50, 150};
    // Per-tier cycle length; higher tiers are faster farms.
    public static final int[] DEFAULT_CYCLE_TICKS = {400, 200, 100, 40, 20};
    /**
     * Config lists of per-tier values; entries past index 4 are never read.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> ENERGY_CAPACITY;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> ENERGY_PER_TICK;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> WATER_CAPACITY;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> WATER_PER_TICK;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> CYCLE_TICKS;
    public static ForgeConfigSpec.BooleanValue WEIGHTED_GENERATION;

    /**
     * Boxes the default array into a list, the form defineList needs as its default value.
     */
    private static List<Integer> tierList(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) list.add(value);
        return list;
    }

    /**
     * Joins values with ", "; for the cycle defaults it yields "400, 200, 100, 40, 20" for the
     * config comment.
     */
    private static String listText(int[] values) {
        StringBuilder text = new StringBuilder();
        for (int value : values) {
            if (text.length() > 0) text.append(", ");
            text.append(value);
        }
        return text.toString();
    }

    /**
     * Validator for list entries; any Number is accepted by its truncated int value, so 2.7 passes
     * as 2 while 0.5 fails.
     */
    private static boolean isPositiveInt(Object value) {
        return value instanceof Number number && number.intValue() > 0;
    }

    /**
     * Like isPositiveInt but also lets 0 through, so base energy or water draw can be switched
     * off.
     */
    private static boolean isNonNegativeInt(Object value) {
        return value instanceof Number number && number.intValue() >= 0;
    }

    static {
        // All sections are built on one builder, so each push must be balanced by a pop before the
        // next section starts.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("blacklists");
        // Each blacklist entry is checked by isValidRegistryId, so malformed ids are rejected when
        // the config loads.
        BLOCK_BLACKLIST = builder.comment(
                "Blocks excluded from block-mode resource selection.",
                "Use registry IDs, for example minecraft:diamond_ore.",
                "This filters source blocks, not the items they drop.")
                .defineListAllowEmpty(List.of("blockBlacklist"), List.of(),
                        HardwareConfig::isValidRegistryId);
        MOB_BLACKLIST = builder.comment(
                "Entity types excluded from mob-mode selection.",
                "Use registry IDs, for example minecraft:creeper.")
                .defineListAllowEmpty(List.of("mobBlacklist"), List.of(),
                        HardwareConfig::isValidRegistryId);
        MOB_DROP_BLACKLIST = builder.comment(
                "Items that cannot be generated by mob mode.",
                "Applies to drops from every selected mob.",
                "Use item registry IDs, for example minecraft:rotten_flesh.",
                "Does not affect block-mode drops.")
                .defineListAllowEmpty(List.of("mobDropBlacklist"), List.of(),
                        HardwareConfig::isValidRegistryId);
        builder.pop();

        // Each add call creates a part subsection under the section currently pushed.
        builder.push("cpus");
        add(builder, "core_i3_6100", true, 0.15, 0.01, 30, 0.3);
        add(builder, "xeon_e5_2660", true, 0.40, 0.02, 90, 0.9);
        add(builder, "ryzen_9_5950x", true, 0.80, 0.05, 200, 2.0);
        add(builder, "threadripper_3990x", true, 1.40, 0.10, 360, 3.6);
        add(builder, "epyc_9654", true, 2.20, 0.20, 600, 6.0);
        builder.pop();

        builder.push("gpus");
        add(builder, "gtx_750_ti", false, 0.25, 0.01, 100, 1.0);
        add(builder, "gtx_1080", false, 0.65, 0.05, 260, 2.6);
        add(builder, "rtx_3080", false, 1.20, 0.10, 480, 4.8);
        add(builder, "rtx_4090", false, 2.00, 0.20, 800, 8.0);
        add(builder, "h100", false, 3.00, 0.20, 1200, 12.0);
        builder.pop();

        // Reopening "cpus" adds more part subsections under the same section path as the first
        // cpus block.
        builder.push("cpus");
        add(builder, "core_2_quad_q6600", true, 0.18, 0.01, 35, 0.35);
        add(builder, "pentium_g4560", true, 0.20, 0.01, 40, 0.40);
        add(builder, "core_i5_2500k", true, 0.28, 0.01, 60, 0.60);
        add(builder, "core_i7_2600k", true, 0.35, 0.01, 80, 0.80);
        add(builder, "fx_8350", true, 0.38, 0.01, 90, 0.90);
        add(builder, "ryzen_5_1600", true, 0.42, 0.02, 95, 0.95);
        add(builder, "ryzen_5_3600", true, 0.55, 0.02, 130, 1.30);
        add(builder, "core_i7_8700k", true, 0.60, 0.02, 150, 1.50);
        add(builder, "core_i5_12400f", true, 0.65, 0.05, 160, 1.60);
        add(builder, "ryzen_5_5600x", true, 0.70, 0.05, 180, 1.80);
        add(builder, "ryzen_7_5800x3d", true, 0.90, 0.05, 230, 2.30);
        add(builder, "ryzen_7_7800x3d", true, 1.20, 0.10, 300, 3.00);
        add(builder, "core_i9_13900k", true, 1.50, 0.10, 400, 4.00);
        add(builder, "baikal_t1", true, 0.10, 0.01, 25, 0.25);
        add(builder, "elbrus_8c", true, 0.45, 0.02, 100, 1.00);
        add(builder, "apple_m1_ultra", true, 1.30, 0.10, 330, 3.30);
        builder.pop();

        builder.push("gpus");
        add(builder, "geforce_8800_gtx", false, 0.18, 0.01, 70, 0.70);
        add(builder, "gtx_480", false, 0.30, 0.01, 120, 1.20);
        add(builder, "gtx_680", false, 0.40, 0.01, 160, 1.60);
        add(builder, "gtx_780_ti", false, 0.55, 0.02, 220, 2.20);
        add(builder, "gtx_970", false, 0.50, 0.02, 200, 2.00);
        add(builder, "gtx_1060_6gb", false, 0.55, 0.02, 220, 2.20);
        add(builder, "gtx_1660_super", false, 0.70, 0.05, 280, 2.80);
        add(builder, "rtx_2080_ti", false, 1.00, 0.05, 400, 4.00);
        add(builder, "rtx_3060", false, 0.95, 0.05, 380, 3.80);
        add(builder, "rtx_3090", false, 1.45, 0.10, 580, 5.80);
        add(builder, "rtx_4080", false, 1.75, 0.10, 700, 7.00);
        add(builder, "rx_580", false, 0.55, 0.02, 220, 2.20);
        add(builder, "rx_5700_xt", false, 0.90, 0.05, 360, 3.60);
        add(builder, "rx_6800_xt", false, 1.30, 0.10, 520, 5.20);
        add(builder, "rx_7900_xtx", false, 1.80, 0.10, 720, 7.20);
        add(builder, "arc_a770", false, 1.00, 0.05, 400, 4.00);
        builder.pop();

        builder.push("farm");
        // Marks the farm section as needing a world restart for changes to take effect.
        builder.worldRestart();
        // The comment's defaults text is generated from the same array as the default list, so the
        // two cannot drift apart.
        ENERGY_CAPACITY = builder.comment("Forge Energy buffer of each tier, in FE.",
                "Defaults: " + listText(DEFAULT_ENERGY_CAPACITY))
                .defineList("energyCapacity", tierList(DEFAULT_ENERGY_CAPACITY),
                        HardwareConfig::isPositiveInt);
        ENERGY_PER_TICK = builder.comment("Base Forge Energy drawn per tick before hardware.",
                "Defaults: " + listText(DEFAULT_ENERGY_PER_TICK))
                .defineList("energyPerTick", tierList(DEFAULT_ENERGY_PER_TICK),
                        HardwareConfig::isNonNegativeInt);
        WATER_CAPACITY = builder.comment("Cooling water buffer of each tier, in mB.",
                "Defaults: " + listText(DEFAULT_WATER_CAPACITY))
                .defineList("waterCapacity", tierList(DEFAULT_WATER_CAPACITY),
                        HardwareConfig::isPositiveInt);
        WATER_PER_TICK = builder.comment("Base cooling water drawn per tick, in mB/t,",
                "before hardware.",
                "Defaults: " + listText(DEFAULT_WATER_PER_TICK))
                .defineList("waterPerTick", tierList(DEFAULT_WATER_PER_TICK),
                        HardwareConfig::isNonNegativeInt);
        CYCLE_TICKS = builder.comment("Ticks a farm needs per produced resource per tier;",
                "higher tiers are faster.",
                "Defaults: " + listText(DEFAULT_CYCLE_TICKS))
                .defineList("cycleTicks", tierList(DEFAULT_CYCLE_TICKS),
                        HardwareConfig::isPositiveInt);
        // Read through weightedGeneration(), which prefers the synced flag.
        WEIGHTED_GENERATION = builder.comment(
                "Pick mined resources with the relative frequency",
                "they occur in the biome's world generation, so a",
                "diamond is as rare as the ore that generates around",
                "the farm. Turn off to draw every candidate block",
                "with equal probability.")
                .define("weightedGeneration", true);
        builder.pop();

        // Building after all sections are popped freezes the layout; no values can be defined
        // later.
        SPEC = builder.build();
    }

    private HardwareConfig() {
    }

    /**
     * Builds the part first, which defines its config entries, then indexes it by id; a repeated
     * name would replace the earlier map entry.
     */
    private static void add(ForgeConfigSpec.Builder builder, String name, boolean cpu,
                            double speed, double productivity, int energy, double water) {
        PARTS.put(new ResourceLocation("miningfarms", name),
                new Part(builder, name, cpu, speed, productivity, energy, water));
    }

    /**
     * Returns null for any stack that matches no registered part, so callers must check before
     * reading fields.
     */
    public static Part getPart(ItemStack stack) {
        // When this stack check is true, null is returned before any registry lookup.
        if (stack.m_41619_()) return null;
        return PARTS.get(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /**
     * False for a null part, so non-hardware stacks are neither CPU nor GPU.
     */
    public static boolean isCpu(ItemStack stack) {
        Part part = getPart(stack);
        return part != null && part.cpu;
    }

    public static boolean isGpu(ItemStack stack) {
        Part part = getPart(stack);
        return part != null && !part.cpu;
    }

    /**
     * Accepts only strings that parse and print back exactly the same, matching the id.toString()
     * form that the blacklist checks compare against.
     */
    private static boolean isValidRegistryId(Object value) {
        if (!(value instanceof String text)) return false;
        ResourceLocation id = ResourceLocation.m_135820_(text);
        // A string that parses but prints differently is rejected here, because contains in the
        // checks below needs an exact string match.
        return id != null && text.equals(id.toString());
    }

    /**
     * Exact string match of the block's registry id against the configured list; the scan is
     * linear in list length.
     */
    public static boolean isBlockBlacklisted(BlockState state) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return BLOCK_BLACKLIST.get().contains(id.toString());
    }

    public static boolean isMobBlacklisted(EntityType<?> type) {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(type);
        return MOB_BLACKLIST.get().contains(id.toString());
    }

    /**
     * Stacks for which the stack check is true are never blacklisted, so no registry lookup
     * happens for them.
     */
    public static boolean isMobDropBlacklisted(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return MOB_DROP_BLACKLIST.get().contains(id.toString());
    }

    /** Unmodifiable view of all registered parts. */
    public static Map<ResourceLocation, Part> parts() {
        return Collections.unmodifiableMap(PARTS);
    }

    // Effective per-part values: the synced snapshot if present, else the local config.
    public static double speedOf(Part part) {
        // A part missing from the synced map falls back to its local config value, as does every
        // part when SYNCED is null.
        double[] s = syncedPart(part);
        return s != null ? s[0] : part.speedBonus.get();
    }

    public static double productivityOf(Part part) {
        double[] s = syncedPart(part);
        return s != null ? s[1] : part.productivityBonus.get();
    }

    public static int energyCostOf(Part part) {
        double[] s = syncedPart(part);
        // Energy travels as a double in the snapshot, so the cast truncates; capture stores ints,
        // so values up to 1,000,000 round-trip exactly.
        return s != null ? (int) s[2] : part.energyPerTick.get();
    }

    public static double waterCostOf(Part part) {
        double[] s = syncedPart(part);
        return s != null ? s[3] : part.waterPerTick.get();
    }

    @Nullable
    private static double[] syncedPart(Part part) {
        // Copies the volatile field once so the null check and the map lookup see the same
        // snapshot.
        Snapshot s = SYNCED;
        return s == null ? null : s.parts.get(part.id);
    }

    // Effective farm tuning: the synced snapshot if present, else the local config.
    public static int energyCapacity(int tier) {
        // A single read of SYNCED keeps the null check and the value lookup consistent if another
        // thread replaces it.
        Snapshot snapshot = SYNCED;
        return snapshot == null ? specValue(ENERGY_CAPACITY, DEFAULT_ENERGY_CAPACITY, tier)
                : syncedValue(snapshot.energyCapacity, DEFAULT_ENERGY_CAPACITY, tier);
    }

    public static int energyPerTick(int tier) {
        Snapshot snapshot = SYNCED;
        return snapshot == null ? specValue(ENERGY_PER_TICK, DEFAULT_ENERGY_PER_TICK, tier)
                : syncedValue(snapshot.energyPerTick, DEFAULT_ENERGY_PER_TICK, tier);
    }

    public static int waterCapacity(int tier) {
        Snapshot snapshot = SYNCED;
        return snapshot == null ? specValue(WATER_CAPACITY, DEFAULT_WATER_CAPACITY, tier)
                : syncedValue(snapshot.waterCapacity, DEFAULT_WATER_CAPACITY, tier);
    }

    public static int waterPerTick(int tier) {
        Snapshot snapshot = SYNCED;
        return snapshot == null ? specValue(WATER_PER_TICK, DEFAULT_WATER_PER_TICK, tier)
                : syncedValue(snapshot.waterPerTick, DEFAULT_WATER_PER_TICK, tier);
    }

    public static int cycleTicks(int tier) {
        Snapshot snapshot = SYNCED;
        return snapshot == null ? specValue(CYCLE_TICKS, DEFAULT_CYCLE_TICKS, tier)
                : syncedValue(snapshot.cycleTicks, DEFAULT_CYCLE_TICKS, tier);
    }

    /**
     * Unlike the tier values, no default applies here: it is the snapshot flag or the local config
     * value.
     */
    public static boolean weightedGeneration() {
        Snapshot snapshot = SYNCED;
        return snapshot != null ? snapshot.weightedGeneration : WEIGHTED_GENERATION.get();
    }

    /**
     * Falls back to the default when the list is missing, too short or holds a non-number; with a
     * list of [100, 200], tier 3 gives defaults[3].
     */
    private static int specValue(ForgeConfigSpec.ConfigValue<List<? extends Integer>> value,
                                 int[] defaults, int tier) {
        int index = clampTier(tier);
        List<? extends Integer> list = value.get();
        // The index was already clamped, so defaults[index] is always in bounds.
        return list != null && index < list.size() ? numberOr(list.get(index), defaults[index]) : defaults[index];
    }

    /**
     * Uses synced data only when the array has exactly TIERS entries, otherwise the whole lookup
     * falls back to defaults.
     */
    private static int syncedValue(int[] synced, int[] defaults, int tier) {
        int index = clampTier(tier);
        // Negative synced values are raised to 0, so -5 becomes 0.
        return synced != null && synced.length == TIERS ? Math.max(0, synced[index]) : defaults[index];
    }

    /**
     * Tier -1 becomes 0 and tier 7 becomes 4, so out-of-range tiers use the nearest valid tier.
     */
    private static int clampTier(int tier) {
        return Math.max(0, Math.min(TIERS - 1, tier));
    }

    /**
     * Intermediate int conversion truncates fractions: 2.9 becomes 2.
     */
    private static int numberOr(Object value, int fallback) {
        return value instanceof Number number ? number.intValue() : fallback;
    }

    /**
     * Null until a snapshot is stored; volatile so a snapshot stored on one thread is visible to
     * farm code on others.
     */
    @Nullable
    public static volatile Snapshot SYNCED;

    /** Every effective value, serializable over the network. */
    public static final class Snapshot {
        /**
         * Each array must have four values in this order, because the xOf accessors read indices 0
         * to 3 and read parses exactly four doubles.
         */
        public final Map<ResourceLocation, double[]> parts; // {speed, productivity, energy, water}
        /**
         * Each array must have TIERS entries, since write emits every element and read consumes
         * exactly TIERS ints per array.
         */
        public final int[] energyCapacity, energyPerTick, waterCapacity, waterPerTick, cycleTicks;
        public final boolean weightedGeneration;

        Snapshot(Map<ResourceLocation, double[]> parts, int[] energyCapacity,
                 int[] energyPerTick, int[] waterCapacity, int[] waterPerTick,
                 int[] cycleTicks, boolean weightedGeneration) {
            this.parts = parts;
            this.energyCapacity = energyCapacity;
            this.energyPerTick = energyPerTick;
            this.waterCapacity = waterCapacity;
            this.waterPerTick = waterPerTick;
            this.cycleTicks = cycleTicks;
            this.weightedGeneration = weightedGeneration;
        }

        /** Captures the live config values. */
        public static Snapshot capture() {
            // Keeps PARTS order so the write emits parts in definition order.
            Map<ResourceLocation, double[]> parts = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, Part> entry : PARTS.entrySet()) {
                Part part = entry.getValue();
                parts.put(entry.getKey(), new double[] {
                        part.speedBonus.get(), part.productivityBonus.get(),
                        part.energyPerTick.get(), part.waterPerTick.get()});
            }
            // Arguments go in the same order as the constructor parameters; swapping two would
            // mislabel tiers without any error.
            return new Snapshot(parts,
                    raw(ENERGY_CAPACITY, DEFAULT_ENERGY_CAPACITY),
                    raw(ENERGY_PER_TICK, DEFAULT_ENERGY_PER_TICK),
                    raw(WATER_CAPACITY, DEFAULT_WATER_CAPACITY),
                    raw(WATER_PER_TICK, DEFAULT_WATER_PER_TICK),
                    raw(CYCLE_TICKS, DEFAULT_CYCLE_TICKS),
                    WEIGHTED_GENERATION.get());
        }

        /**
         * Always returns TIERS entries, padding a short or missing list with defaults and dropping
         * entries past the fifth.
         */
        private static int[] raw(ForgeConfigSpec.ConfigValue<List<? extends Integer>> value,
                                 int[] defaults) {
            int[] out = new int[TIERS];
            List<? extends Integer> list = value.get();
            for (int tier = 0; tier < TIERS; tier++) {
                out[tier] = list != null && tier < list.size()
                        ? numberOr(list.get(tier), defaults[tier]) : defaults[tier];
            }
            return out;
        }

        /**
         * Field order here is the wire format; read must consume the same fields in the same order
         * or every later value shifts.
         */
        public void write(FriendlyByteBuf buf) {
            // The part count comes first so read knows how many id and value groups follow.
            buf.m_130130_(parts.size());
            for (Map.Entry<ResourceLocation, double[]> entry : parts.entrySet()) {
                buf.m_130085_(entry.getKey());
                // Writes every element of the array, so a four-value array is needed to stay
                // aligned with read.
                for (double v : entry.getValue()) buf.writeDouble(v);
            }
            writeArray(buf, energyCapacity);
            writeArray(buf, energyPerTick);
            writeArray(buf, waterCapacity);
            writeArray(buf, waterPerTick);
            writeArray(buf, cycleTicks);
            // The flag is last, after all five tier arrays.
            buf.writeBoolean(weightedGeneration);
        }

        /**
         * No length prefix is written; the reader assumes exactly TIERS ints per array.
         */
        private static void writeArray(net.minecraft.network.FriendlyByteBuf buf, int[] values) {
            for (int value : values) buf.writeInt(value);
        }

        /**
         * Mirrors write: count, then each id with four doubles, then five arrays, then the flag.
         */
        public static Snapshot read(FriendlyByteBuf buf) {
            int count = buf.m_130242_();
            Map<ResourceLocation, double[]> parts = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                ResourceLocation id = buf.m_130281_();
                // Array element order in Java matches the left-to-right evaluation of these reads,
                // so speed, productivity, energy and water land at indices 0 to 3.
                parts.put(id, new double[] {buf.readDouble(), buf.readDouble(),
                        buf.readDouble(), buf.readDouble()});
            }
            return new Snapshot(parts,
                    readArray(buf), readArray(buf), readArray(buf),
                    readArray(buf), readArray(buf), buf.readBoolean());
        }

        /**
         * Reads a fixed TIERS ints, so the resulting array always satisfies the length check in
         * syncedValue.
         */
        private static int[] readArray(FriendlyByteBuf buf) {
            int[] out = new int[TIERS];
            for (int tier = 0; tier < TIERS; tier++) out[tier] = buf.readInt();
            return out;
        }
    }
}
