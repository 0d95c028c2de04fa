// Stand-in for Minecraft's MenuType: the client's factory of a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public final class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> factory;

    /**
     * Flags are ignored; Minecraft's MenuType stores them as required features.
     */
    public MenuType(MenuSupplier<T> factory, FeatureFlagSet flags) { this.factory = factory; }

    public T create(int id, Inventory inventory) { return factory.create(id, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
