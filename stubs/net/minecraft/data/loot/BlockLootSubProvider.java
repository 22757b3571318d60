// Stand-in for Minecraft's BlockLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;

public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected static final LootItemCondition.Builder HAS_SHEARS =
            MatchTool.toolMatches(ItemPredicate.Builder.item().of(Items.SHEARS));
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final HolderLookup.Provider registries;
    protected final Map<Block, LootTable.Builder> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures,
            HolderLookup.Provider registries) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
        this.registries = registries;
    }

    protected abstract void generate();

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        map.forEach((block, table) -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            output.accept(ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath())), table);
        });
    }

    protected Iterable<Block> getKnownBlocks() {
        return List.of();
    }

    protected void add(Block block, LootTable.Builder builder) {
        map.put(block, builder);
    }

    protected void dropSelf(Block block) {
        add(block, createSingleItemTable(block));
    }

    @SuppressWarnings("unchecked")
    protected <T extends FunctionUserBuilder<T>> T applyExplosionDecay(ItemLike item, FunctionUserBuilder<T> builder) {
        return (T) builder;
    }

    @SuppressWarnings("unchecked")
    protected <T extends ConditionUserBuilder<T>> T applyExplosionCondition(ItemLike item,
            ConditionUserBuilder<T> builder) {
        return (T) builder;
    }

    protected LootTable.Builder createSingleItemTable(ItemLike item) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(item)));
    }

    protected LootTable.Builder createDoorTable(Block door) {
        return createSingleItemTable(door);
    }

    protected LootTable.Builder createSlabItemTable(Block slab) {
        return createSingleItemTable(slab);
    }

    protected LootTable.Builder createLeavesDrops(Block leaves, Block sapling, float... chances) {
        return createSingleItemTable(sapling);
    }

    protected LootTable.Builder createShearsOnlyDrop(ItemLike item) {
        return LootTable.lootTable().withPool(LootPool.lootPool().when(HAS_SHEARS).add(LootItem.lootTableItem(item)));
    }

    protected <T extends Comparable<T> & StringRepresentable> LootTable.Builder createSinglePropConditionTable(
            Block block, Property<T> property, T value) {
        return LootTable.lootTable().withPool(LootPool.lootPool()
                .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                        .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(property, value)))
                .add(LootItem.lootTableItem(block)));
    }

    protected LootTable.Builder createGrassDrops(Block block) {
        return createShearsOnlyDrop(block);
    }

    protected LootTable.Builder createDoublePlantWithSeedDrops(Block block, Block sheared) {
        return createShearsOnlyDrop(sheared);
    }

    protected LootTable.Builder createDoublePlantShearsDrop(Block sheared) {
        return createShearsOnlyDrop(sheared);
    }

    protected LootTable.Builder createSilkTouchOrShearsDispatchTable(Block block,
            LootPoolEntryContainer.Builder<?> alternative) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(alternative));
    }

    protected LootTable.Builder createPotFlowerItemTable(ItemLike flower) {
        return createSingleItemTable(Blocks.FLOWER_POT)
                .withPool(LootPool.lootPool().add(LootItem.lootTableItem(flower)));
    }
}
