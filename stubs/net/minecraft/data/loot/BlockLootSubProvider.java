// Stand-in for Minecraft's BlockLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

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

    // Every known block with a loot table of its own must have been given one; none may be given to anything else.
    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        generate();
        Map<ResourceKey<LootTable>, LootTable.Builder> tables = new LinkedHashMap<>();
        map.forEach((block, table) -> tables.put(block.getLootTable(), table));
        Set<ResourceKey<LootTable>> seen = new HashSet<>();
        for (Block block : getKnownBlocks()) {
            ResourceKey<LootTable> key = block.getLootTable();
            if (key == BuiltInLootTables.EMPTY || !seen.add(key)) continue;
            LootTable.Builder table = tables.remove(key);
            if (table == null) {
                throw new IllegalStateException("Missing loottable '" + key.location() + "' for '" + BuiltInRegistries.BLOCK.getKey(block) + "'");
            }
            output.accept(key, table);
        }
        if (!tables.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + tables.keySet().stream().map(ResourceKey::location).toList());
        }
    }

    /**
     * Empty unless overridden, so generate throws for every added table; Minecraft checks all
     * registered blocks, but only those enabled by the feature flags, which this stub ignores.
     */
    protected Iterable<Block> getKnownBlocks() {
        return List.of();
    }

    protected void add(Block block, LootTable.Builder builder) {
        map.put(block, builder);
    }

    protected void dropSelf(Block block) {
        add(block, createSingleItemTable(block));
    }

    // An explosion destroys part of the drop, unless the item resists explosions.
    @SuppressWarnings("unchecked")
    protected <T extends FunctionUserBuilder<T>> T applyExplosionDecay(ItemLike item, FunctionUserBuilder<T> builder) {
        return explosionResistant.contains(item.asItem()) ? (T) builder : builder.apply(ApplyExplosionDecay.explosionDecay());
    }

    // An explosion destroys the whole drop, unless the item resists explosions.
    @SuppressWarnings("unchecked")
    protected <T extends ConditionUserBuilder<T>> T applyExplosionCondition(ItemLike item,
            ConditionUserBuilder<T> builder) {
        return explosionResistant.contains(item.asItem()) ? (T) builder : builder.when(ExplosionCondition.survivesExplosion());
    }

    protected LootTable.Builder createSingleItemTable(ItemLike item) {
        return LootTable.lootTable().withPool(applyExplosionCondition(item, LootPool.lootPool().add(LootItem.lootTableItem(item))));
    }

    // Only the lower half drops the door.
    protected LootTable.Builder createDoorTable(Block door) {
        return createSinglePropConditionTable(door, DoorBlock.HALF, DoubleBlockHalf.LOWER);
    }

    // A double slab drops two.
    protected LootTable.Builder createSlabItemTable(Block slab) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(applyExplosionDecay(slab, LootItem.lootTableItem(slab)
                .apply(SetItemCountFunction.setCount(ConstantValue.exactly(2))
                        .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(slab)
                                .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(SlabBlock.TYPE, SlabType.DOUBLE)))))));
    }

    // Shears take the leaves; otherwise the sapling drops with the given chance for each fortune level.
    protected LootTable.Builder createLeavesDrops(Block leaves, Block sapling, float... chances) {
        // No stick pool and no silk touch here; Minecraft's leaves also drop sticks and give
        // themselves to silk touch.
        return LootTable.lootTable().withPool(LootPool.lootPool().add(AlternativesEntry.alternatives(
                LootItem.lootTableItem(leaves).when(HAS_SHEARS),
                applyExplosionCondition(leaves, LootItem.lootTableItem(sapling))
                        .when(BonusLevelTableCondition.bonusLevelFlatChance("minecraft:fortune", chances)))));
    }

    protected LootTable.Builder createShearsOnlyDrop(ItemLike item) {
        return LootTable.lootTable().withPool(LootPool.lootPool().when(HAS_SHEARS).add(LootItem.lootTableItem(item)));
    }

    protected <T extends Comparable<T> & StringRepresentable> LootTable.Builder createSinglePropConditionTable(
            Block block, Property<T> property, T value) {
        return LootTable.lootTable().withPool(applyExplosionCondition(block, LootPool.lootPool()
                .add(LootItem.lootTableItem(block).when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(block)
                        .setProperties(StatePropertiesPredicate.Builder.properties().hasProperty(property, value))))));
    }

    /**
     * Shears only; Minecraft's grass otherwise drops wheat seeds by chance, with a fortune bonus.
     */
    protected LootTable.Builder createGrassDrops(Block block) {
        return createShearsOnlyDrop(block);
    }

    /**
     * block is ignored and one item drops; Minecraft's gives two of sheared, or wheat seeds by
     * chance without shears, checked on each half.
     */
    protected LootTable.Builder createDoublePlantWithSeedDrops(Block block, Block sheared) {
        return createShearsOnlyDrop(sheared);
    }

    /**
     * Drops one; Minecraft's drops two of sheared.
     */
    protected LootTable.Builder createDoublePlantShearsDrop(Block sheared) {
        return createShearsOnlyDrop(sheared);
    }

    // Shears take the block itself, otherwise the alternative drops (the stand-in has no enchantments, so no silk touch).
    protected LootTable.Builder createSilkTouchOrShearsDispatchTable(Block block,
            LootPoolEntryContainer.Builder<?> alternative) {
        return LootTable.lootTable().withPool(LootPool.lootPool().add(AlternativesEntry.alternatives(
                LootItem.lootTableItem(block).when(HAS_SHEARS), alternative)));
    }

    protected LootTable.Builder createPotFlowerItemTable(ItemLike flower) {
        return createSingleItemTable(Blocks.FLOWER_POT)
                .withPool(applyExplosionCondition(flower, LootPool.lootPool().add(LootItem.lootTableItem(flower))));
    }
}
