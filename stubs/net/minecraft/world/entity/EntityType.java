// Stand-in for Minecraft's EntityType (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.Level;

/**
 * Describes entity kinds: a factory, a mob category and dimensions, with builder defaults of 0.6
 * by 1.8 and tracking range 5. It keeps far fewer settings than Minecraft's EntityType, which also
 * stores flags such as whether the type can be summoned or saved.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Mob> BEE = vanilla("bee", MobCategory.CREATURE, 0.7f, 0.6f);
    public static final EntityType<Mob> FOX = vanilla("fox", MobCategory.CREATURE, 0.6f, 0.7f);
    public static final EntityType<Mob> FROG = vanilla("frog", MobCategory.CREATURE, 0.5f, 0.5f);
    public static final EntityType<Mob> RABBIT = vanilla("rabbit", MobCategory.CREATURE, 0.4f, 0.5f);
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).build("item");
    public static final EntityType<Boat> BOAT = Builder.<Boat>of(Boat::new, MobCategory.MISC).sized(1.375f, 0.5625f).build("boat");
    public static final EntityType<ChestBoat> CHEST_BOAT = Builder.<ChestBoat>of(ChestBoat::new, MobCategory.MISC).sized(1.375f, 0.5625f).build("chest_boat");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6f, 1.8f).eyeHeight(1.62f).build("player");

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, int clientTrackingRange) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
    }

    /**
     * In Minecraft, BEE, FOX, FROG and RABBIT create their own classes with their own behaviour;
     * here each of them creates a bare anonymous Mob.
     */
    private static EntityType<Mob> vanilla(String name, MobCategory category, float width, float height) {
        return net.minecraft.core.Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                Builder.<Mob>of((type, level) -> new Mob(type, level) {}, category).sized(width, height).build(""));
    }

    @Nullable
    public T create(Level level) {
        // A null factory gives null here, while the game always has a factory, even for
        // createNothing, and returns null only when the type's feature flags are disabled.
        return this.factory == null ? null : this.factory.create(this, level);
    }

    public MobCategory getCategory() {
        return this.category;
    }

    public net.minecraft.resources.ResourceKey<net.minecraft.world.level.storage.loot.LootTable> getDefaultLootTable() {
        return net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE,
                BuiltInRegistries.ENTITY_TYPE.getKey(this).withPrefix("entities/"));
    }

    public EntityDimensions getDimensions() {
        return this.dimensions;
    }

    public boolean fireImmune() {
        return this.fireImmune;
    }

    public int clientTrackingRange() {
        return this.clientTrackingRange;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "entity.unregistered_sadface" : "entity." + id.getNamespace() + "." + id.getPath();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6f, 1.8f);
        private boolean fireImmune;
        private int clientTrackingRange = 5;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>(null, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.dimensions = this.dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> fireImmune() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /**
         * The id is ignored here; the game's builder uses it to look up the entity's data-fixer
         * type.
         */
        public EntityType<T> build(String id) {
            return new EntityType<>(this.factory, this.category, this.dimensions, this.fireImmune, this.clientTrackingRange);
        }
    }
}
