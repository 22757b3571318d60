// Stand-in for Minecraft's EntityLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

public abstract class EntityLootSubProvider implements LootTableSubProvider {
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    private final Map<EntityType<?>, LootTable.Builder> map = new LinkedHashMap<>();

    protected EntityLootSubProvider(FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    public abstract void generate();

    // Every known entity type must have been given its table, but those of the MISC category, which may have none;
    // no table may be given to a type that is not known.
    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        Map<EntityType<?>, LootTable.Builder> tables = new LinkedHashMap<>(map);
        getKnownEntityTypes().forEach(type -> {
            LootTable.Builder table = tables.remove(type);
            if (table != null) {
                output.accept(type.getDefaultLootTable(), table);
            } else if (type.getCategory() != MobCategory.MISC) {
                throw new IllegalStateException("Missing loottable '" + type.getDefaultLootTable().location() + "' for '"
                        + BuiltInRegistries.ENTITY_TYPE.getKey(type) + "'");
            }
        });
        if (!tables.isEmpty()) {
            throw new IllegalStateException("Created loot tables for unknown entity types: " + tables.keySet().stream()
                    .map(BuiltInRegistries.ENTITY_TYPE::getKey).toList());
        }
    }

    /**
     * Empty unless overridden, so any added table fails generate; Minecraft checks every
     * registered type enabled by the feature flags.
     */
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        return Stream.empty();
    }

    protected void add(EntityType<?> entityType, LootTable.Builder builder) {
        map.put(entityType, builder);
    }

    protected LootItemCondition.Builder shouldSmeltLoot() {
        return () -> new LootItemEntityPropertyCondition("this", true);
    }
}
