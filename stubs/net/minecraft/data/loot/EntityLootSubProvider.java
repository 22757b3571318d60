// Stand-in for Minecraft's EntityLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class EntityLootSubProvider implements LootTableSubProvider {
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    private final Map<EntityType<?>, LootTable.Builder> map = new LinkedHashMap<>();

    protected EntityLootSubProvider(FeatureFlagSet enabledFeatures, HolderLookup.Provider registries) {
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    public abstract void generate();

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        map.forEach((type, table) -> {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            output.accept(ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath())), table);
        });
    }

    protected Stream<EntityType<?>> getKnownEntityTypes() {
        return Stream.empty();
    }

    protected void add(EntityType<?> entityType, LootTable.Builder builder) {
        map.put(entityType, builder);
    }

    protected LootItemCondition.Builder shouldSmeltLoot() {
        return () -> new LootItemCondition() {};
    }
}
