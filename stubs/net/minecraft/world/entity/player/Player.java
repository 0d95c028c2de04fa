// Stand-in for Minecraft's Player: inventory, hands, abilities, sneaking, chat and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    @Nullable public AbstractContainerMenu containerMenu;
    /** The chat messages this player was shown. */
    public final List<Component> messages = new ArrayList<>();

    /**
     * The profile is ignored here; Minecraft's Player keeps it as its identity.
     */
    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : inventory.offhand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else inventory.offhand = stack;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_21008_(hand, stack); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }

    /**
     * Opens nothing here; in Minecraft a server player opens the menu and tells the client.
     */
    public void m_5893_(MenuProvider provider) {}
}
