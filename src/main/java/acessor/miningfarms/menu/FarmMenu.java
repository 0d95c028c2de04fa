package acessor.miningfarms.menu;

import acessor.miningfarms.block.FarmBlock;
import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Container for the farm's GUI. On the server the hardware {@link ItemStackHandler} is the block
 * entity's own instance. Machine state is mirrored through a {@link ContainerData} for tier,
 * costs, multipliers, cycle progress, flags and stored energy and water.
 *
 * <p>Slot layout: farm 0-26, CPU slots 27-29, GPU slots 30-34, main inventory 35-61, hotbar 62-70.
 */
public final class FarmMenu extends AbstractContainerMenu {
    /**
     * Each bound is the exclusive end of its slot range, and shift-click routing below depends on
     * all three.
     */
    private static final int OUTPUT_END = 27;
    private static final int HARDWARE_END = 35; // [0,27) farm, [27,30) CPU, [30,35) GPU, [35,71) player
    private static final int PLAYER_END = 71;

    private final Container output;          // 27 product slots
    private final ItemStackHandler hardware; // 8 hardware slots (3 CPU + 5 GPU), shared w/ block entity
    private final ContainerData data;

    /** Client factory used when the menu opens. */
    public FarmMenu(int id, Inventory inv) {
        // Client sizes must mirror the server inventories: 27 products, 8 hardware slots, 23 data
        // values (the tier plus eleven 16-bit pairs).
        this(id, inv, new SimpleContainer(OUTPUT_END), new ItemStackHandler(8), new SimpleContainerData(FarmEntity.DATA_COUNT));
    }

    /** Server factory: binds to the real block entity's inventories and tier data. */
    public FarmMenu(int id, Inventory inv, FarmEntity entity) {
        this(id, inv, entity, entity.getHardware(), entity.getMachineData());
    }

    /**
     * Slots are added in layout order, so the index ranges above hold only while the loops below
     * keep this order.
     */
    private FarmMenu(int id, Inventory inv, Container output, ItemStackHandler hardware, ContainerData data) {
        super(ModRegistry.FARM_MENU.get(), id);
        this.output = output;
        this.hardware = hardware;
        this.data = data;
        m_38869_(output, OUTPUT_END);
        m_38886_(data, FarmEntity.DATA_COUNT);
        m_38884_(data);
        output.m_5856_(inv.f_35978_); // record the opening player for BlockEntity containers

        // Farm output — three rows of nine, read-only (only the machine fills it).
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) {
                // Row-major index; slots sit on an 18-pixel grid.
                int idx = row * 9 + col;
                m_38897_(new Slot(output, idx, 8 + col * 18, 18 + row * 18) {
                    // Rejects every stack, so players can take products but never insert them.
                    @Override public boolean m_5857_(ItemStack s) { return false; }
                });
            }

        // CPU slots. Locked slots reject input.
        for (int i = 0; i < 3; i++) addHardwareSlot(i, 8 + i * 18);

        // GPU slots.
        for (int i = 0; i < 5; i++) addHardwareSlot(3 + i, 80 + i * 18);
        // Player inventory + hotbar.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 178 + row * 18));
        // The hotbar is inventory indexes 0-8, added last so it occupies menu slots 62-70.
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 8 + col * 18, 236));
    }

    /** Adds one hardware slot.
     *  Single-stack, single-unit enforcement. */
    private void addHardwareSlot(int index, int xPos) {
        m_38897_(new SlotItemHandler(hardware, index, xPos, 90) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Unlocking follows the synced tier, so a slot locked at the current tier takes
                // nothing.
                if (!FarmMenu.this.isHardwareSlotUnlocked(index)) return false;
                // Indexes 0-2 are CPU slots and 3-7 are GPU slots.
                boolean fits = index < 3 ? HardwareConfig.isCpu(stack) : HardwareConfig.isGpu(stack);
                return fits && super.m_5857_(stack);
            }
            @Override
            public int m_6641_() { return 1; }
            @Override
            public int m_5866_(ItemStack stack) { return 1; }
        });
    }

    public int getTier() {
        // Clamped to 0-4 because the tier indexes the per-tier slot-count arrays. An unsynced
        // value of 0 reads as tier 0.
        return Math.max(0, Math.min(4, data.m_6413_(0)));
    }

    /** Whether a hardware slot is available at the farm's current tier. */
    public boolean isHardwareSlotUnlocked(int slot) {
        int tier = getTier();
        // Out-of-range indexes count as locked.
        if (slot < 0 || slot >= 8) return false;
        if (slot < 3) return slot < FarmBlock.CPU_SLOTS[tier];
        return (slot - 3) < FarmBlock.GPU_SLOTS[tier];
    }

    /** Reassembles a 32-bit value the block entity wrote as two 16-bit halves. */
    private int combinedValue(int pair) {
        // Pair n sits at indexes 1+2n (low half) and 2+2n (high half); pair 10 uses 21 and 22, the
        // last of the 23 values. Masking each half keeps a sign-extended value out of the high
        // bits: low 0x86A0 and high 0x0001 give 100000.
        int index = 1 + pair * 2;
        return (data.m_6413_(index) & 0xffff) | ((data.m_6413_(index + 1) & 0xffff) << 16);
    }

    public int getEnergyPerTick() {
        return combinedValue(0);
    }

    public double getWaterPerTick() {
        // Fixed point in thousandths: 1500 reads as 1.5.
        return combinedValue(1) / 1000.0;
    }

    public double getSpeedMultiplier() {
        return combinedValue(2) / 1000.0;
    }

    public double getProductivityMultiplier() {
        return combinedValue(3) / 1000.0;
    }

    public int getCycleTicks() {
        // Never below 1, so a ratio of progress to cycle length cannot divide by zero.
        return Math.max(1, combinedValue(4));
    }

    public int getEnergyCapacity() {
        return combinedValue(5);
    }

    public int getWaterCapacity() {
        return combinedValue(6);
    }

    public int getCycleProgress() {
        // Kept within 0 and the cycle length.
        return Math.min(getCycleTicks(), Math.max(0, combinedValue(7)));
    }

    public int getEnergyStored() {
        return combinedValue(9);
    }

    public int getWaterStored() {
        return combinedValue(10);
    }

    private boolean flag(int bit) {
        // Pair 8 is a bit set: 1 weighted, 2 operating, 4 overheating, 8 mob mode.
        return (combinedValue(8) & bit) != 0;
    }

    public boolean isWeighted() {
        return flag(FarmEntity.FLAG_WEIGHTED);
    }

    public boolean isOperating() {
        return flag(FarmEntity.FLAG_OPERATING);
    }

    public boolean isOverheating() {
        return flag(FarmEntity.FLAG_OVERHEATING);
    }

    public boolean isMobMode() {
        return flag(FarmEntity.FLAG_MOB_MODE);
    }

    @Override
    public boolean m_6875_(Player player) {
        return output.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        output.m_5785_(player);
    }

    /**
     * Shift-click: product and hardware slots drain into the player inventory; player stacks are
     * routed by hardware type first, then between hotbar and main inventory.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // An empty return means nothing moved.
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // This copy is taken before moving, to detect whether any items moved and to return the
        // original.
        ItemStack original = stack.m_41777_();

        if (index < HARDWARE_END) {
            // Farm and hardware slots only drain into the player's main inventory and hotbar.
            if (!m_38903_(stack, HARDWARE_END, PLAYER_END, true)) return ItemStack.f_41583_;
        } else {
            boolean moved = false;
            // Matching-type section first; stacks that fit neither fall through to inter-player moves.
            if (HardwareConfig.isCpu(stack)) moved = m_38903_(stack, OUTPUT_END, OUTPUT_END + 3, false);
            else if (HardwareConfig.isGpu(stack)) moved = m_38903_(stack, OUTPUT_END + 3, HARDWARE_END, false);
            // Not moved when the stack is neither part type or no matching slot takes it.
            if (!moved) {
                // Menu slots below 62 are the main inventory.
                if (index < PLAYER_END - 9) {
                    // Main inventory -> hotbar
                    if (!m_38903_(stack, PLAYER_END - 9, PLAYER_END, false)) return ItemStack.f_41583_;
                } else {
                    // Hotbar -> main inventory
                    if (!m_38903_(stack, HARDWARE_END, PLAYER_END - 9, false)) return ItemStack.f_41583_;
                }
            }
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // An unchanged count means nothing moved, so an empty stack is returned.
        if (stack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return original;
    }
}
