// Stand-in for Minecraft's MenuScreens: which screen each menu type opens.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
                                                                                  ScreenConstructor<M, U> constructor) {
        // Rebinding a type silently replaces the screen here; Minecraft throws on a duplicate.
        SCREENS.put(type, constructor);
    }

    /** The client's side of an opened menu: its own menu from the type's factory, shown on the bound screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType type, Minecraft minecraft, int id, Component title) {
        ScreenConstructor constructor = SCREENS.get(type);
        // An unbound type opens nothing, without Minecraft's logged warning.
        if (constructor == null) return;
        Inventory inventory = minecraft.f_91074_.getInventory();
        AbstractContainerMenu menu = type.create(id, inventory);
        minecraft.f_91074_.containerMenu = menu;
        minecraft.setScreen(constructor.create(menu, inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
