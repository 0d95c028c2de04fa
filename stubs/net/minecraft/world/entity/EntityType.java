// Stand-in for Minecraft's EntityType: the few vanilla entities that the mod, the example and the tests use.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null);
    public static final EntityType<ItemEntity> ITEM = register("item", null);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", LivingEntity::new);
    public static final EntityType<LivingEntity> CREEPER = register("creeper", LivingEntity::new);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new);
    @Nullable private final EntityFactory<T> factory;

    private EntityType(@Nullable EntityFactory<T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation("minecraft", name), new EntityType<>(factory));
    }

    /** A new entity of this type, or null for types that are not made this way. */
    @Nullable
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
