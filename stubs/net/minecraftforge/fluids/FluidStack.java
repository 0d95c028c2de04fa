// Stand-in for Forge's FluidStack: a fluid and an amount in mB.
package net.minecraftforge.fluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public Fluid getFluid() { return fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return fluid == null || amount <= 0; }
    public void shrink(int amount) { this.amount -= amount; }
    public FluidStack copy() { return new FluidStack(fluid, amount); }
    /**
     * Compares the fluid only; Forge's isFluidEqual also compares the stacks' NBT tags, which this
     * stub lacks.
     */
    public boolean isFluidEqual(FluidStack other) { return fluid == other.fluid; }

    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.putString("FluidName", isEmpty() ? "minecraft:empty" : BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("Amount", getAmount());
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.getString("FluidName"));
        Fluid fluid = id == null ? null : BuiltInRegistries.FLUID.get(id);
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("Amount"));
    }
}
