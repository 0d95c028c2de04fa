// Stand-in for Forge's FluidTank: one fluid up to a capacity, filtered by a validator.
package net.minecraftforge.fluids.capability.templates;

import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    protected final Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity, Predicate<FluidStack> validator) { this.capacity = capacity; this.validator = validator; }

    public FluidStack getFluid() { return fluid; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public int getCapacity() { return capacity; }
    public void setFluid(FluidStack stack) { fluid = stack; }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !validator.test(resource) || (!fluid.isEmpty() && !fluid.isFluidEqual(resource))) return 0;
        int filled = Math.min(capacity - getFluidAmount(), resource.getAmount());
        if (action.execute() && filled > 0) {
            // A new stack replaces the held one here, where Forge grows it in place, so a stack
            // given to setFluid stops tracking the tank after a fill.
            fluid = new FluidStack(resource.getFluid(), getFluidAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isEmpty() || !resource.isFluidEqual(fluid) ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(maxDrain, getFluidAmount());
        FluidStack out = drained <= 0 ? FluidStack.EMPTY : new FluidStack(fluid.getFluid(), drained);
        if (action.execute() && drained > 0) {
            fluid.shrink(drained);
            onContentsChanged();
        }
        return out;
    }

    protected void onContentsChanged() {}

    public CompoundTag writeToNBT(CompoundTag tag) { return fluid.writeToNBT(tag); }

    public FluidTank readFromNBT(CompoundTag tag) {
        setFluid(FluidStack.loadFluidStackFromNBT(tag));
        return this;
    }
}
