// Stand-in for Forge's EnergyStorage: a buffer with per-call receive and extract limits.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage {
    protected int energy, capacity, maxReceive, maxExtract;

    public EnergyStorage(int capacity, int maxReceive, int maxExtract) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
    }

    @Override
    public int receiveEnergy(int amount, boolean simulate) {
        // A negative amount gives 0 here; Forge's EnergyStorage passes it through and lowers the
        // energy.
        int received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, amount)));
        if (!simulate) energy += received;
        return received;
    }

    @Override
    public int extractEnergy(int amount, boolean simulate) {
        int extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, amount)));
        if (!simulate) energy -= extracted;
        return extracted;
    }

    @Override public int getEnergyStored() { return energy; }
    public int getMaxEnergyStored() { return capacity; }
}
