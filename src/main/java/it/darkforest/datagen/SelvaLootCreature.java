/*
 * Defines the drop tables that data generation writes for every creature of the mod. generate
 * registers one table per creature through add, building each pool from two helpers: oggetto makes
 * an entry with a random count plus a Looting bonus, and gruppo wraps that entry in its own pool.
 * Pools in the same table are rolled independently. getKnownEntityTypes streams every entity
 * registered in ModEntities.ENTITIES. That tells the base provider which types this class covers,
 * which is why creatures that drop nothing still get an add call.
 */
package it.darkforest.datagen;

import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.EntityLootSubProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SmeltItemFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Loot table per ogni creatura.
 * <p>
 * Le creature senza bottino hanno una loot table vuota. La carne cruda esce già cotta quando
 * {@link EntityLootSubProvider#shouldSmeltLoot()} è vera, e il «Looting» aggiunge quantità tramite
 * {@link EnchantedCountIncreaseFunction#lootingMultiplier}.
 */
public class SelvaLootCreature extends EntityLootSubProvider {
    /**
     * Passing every feature flag keeps entity types from being left out as disabled when the
     * tables are checked.
     */
    public SelvaLootCreature(HolderLookup.Provider registries) {
        super(FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    public void generate() {
        // Leather and venison sit in separate pools, so leather can roll zero while venison still
        // drops 1 to 3. The smelting condition is attached only to the venison entry.
        add(ModEntities.DEER.get(), LootTable.lootTable()
            .withPool(gruppo(oggetto(Items.LEATHER, 0, 2)))
            .withPool(gruppo(oggetto(ModItems.VENISON.get(), 1, 3)
                .apply(SmeltItemFunction.smelted().when(shouldSmeltLoot())))));

        // The counts are whole numbers, inclusive at both ends: 0 to 2 feathers here, and 0 to 1
        // for the crow and the bird below.
        add(ModEntities.OWL.get(), LootTable.lootTable().withPool(gruppo(oggetto(Items.FEATHER, 0, 2))));
        add(ModEntities.CROW.get(), LootTable.lootTable().withPool(gruppo(oggetto(Items.FEATHER, 0, 1))));
        add(ModEntities.BIRD.get(), LootTable.lootTable().withPool(gruppo(oggetto(Items.FEATHER, 0, 1))));
        add(ModEntities.DUCK.get(), LootTable.lootTable().withPool(gruppo(oggetto(Items.FEATHER, 0, 2))));
        // A table with no pools drops nothing. It is still registered so that this known entity
        // type has a table.
        add(ModEntities.BUTTERFLY.get(), LootTable.lootTable());
        add(ModEntities.SNAIL.get(), LootTable.lootTable());
        // The minimum of 1 means a wisp always drops at least one glowstone dust.
        add(ModEntities.WISP.get(), LootTable.lootTable()
            .withPool(gruppo(oggetto(Items.GLOWSTONE_DUST, 1, 2))));
        add(ModEntities.SHADE.get(), LootTable.lootTable());

        // The porkchop follows the same smelting rule as venison. Leather is rolled separately and
        // can be zero.
        add(ModEntities.BOAR.get(), LootTable.lootTable()
            .withPool(gruppo(oggetto(Items.PORKCHOP, 1, 3)
                .apply(SmeltItemFunction.smelted().when(shouldSmeltLoot()))))
            .withPool(gruppo(oggetto(Items.LEATHER, 0, 1))));

        // Each of the three pools is rolled on its own, so one kill can yield any mix of string,
        // eye and blackberries, including none.
        add(ModEntities.BRAMBLE_SPIDER.get(), LootTable.lootTable()
            .withPool(gruppo(oggetto(Items.STRING, 0, 2)))
            .withPool(gruppo(oggetto(Items.SPIDER_EYE, 0, 1)))
            .withPool(gruppo(oggetto(ModItems.BLACKBERRIES.get(), 0, 2))));

        // Le tre fiere lasciano sempre i loro trofei.
        add(ModEntities.LONZA.get(), LootTable.lootTable()
            .withPool(LootPool.lootPool().add(LootItem.lootTableItem(ModItems.TEMPTATION_APPLE.get())))
            .withPool(LootPool.lootPool().add(LootItem.lootTableItem(ModItems.LONZA_BOOTS.get()))));
        // A bare pool with no count or Looting function always gives exactly one crown, whatever
        // the weapon.
        add(ModEntities.LION.get(), LootTable.lootTable()
            .withPool(LootPool.lootPool().add(LootItem.lootTableItem(ModItems.LION_CROWN.get()))));

        add(ModEntities.SHE_WOLF.get(), LootTable.lootTable()
            .withPool(LootPool.lootPool().add(LootItem.lootTableItem(ModItems.SHE_WOLF_PELT.get()))));
        // Both wolves get empty tables, so they drop nothing.
        add(ModEntities.MIST_WOLF.get(), LootTable.lootTable());
        add(ModEntities.BLIGHT_WOLF.get(), LootTable.lootTable());
    }

    /** Un oggetto con quantità fra {@code minimo} e {@code massimo}, aumentata dal «Looting». */
    private LootPoolSingletonContainer.Builder<?> oggetto(Item cosa, float minimo, float massimo) {
        // The base count is set first and the Looting bonus is added after it. In the other order
        // the fixed count would overwrite the bonus. Worked example: a rolled count of 2 with
        // Looting II and a factor of 0.6 gives round(2 × 0.6) = 1 extra, so 3 items.
        return LootItem.lootTableItem(cosa)
            .apply(SetItemCountFunction.setCount(UniformGenerator.between(minimo, massimo)))
            .apply(EnchantedCountIncreaseFunction.lootingMultiplier(registries, UniformGenerator.between(0, 1)));
    }

    /** Un gruppo di caduta con una sola voce dentro. */
    private static LootPool.Builder gruppo(LootPoolSingletonContainer.Builder<?> oggetto) {
        // The pool keeps the builder's default of a single roll, so each pool yields at most the
        // one entry it holds.
        return LootPool.lootPool().add(oggetto);
    }

    @Override
    protected Stream<EntityType<?>> getKnownEntityTypes() {
        // Each registry entry is resolved to its EntityType, so adding a creature to
        // ModEntities.ENTITIES also requires adding a table for it above.
        return ModEntities.ENTITIES.getEntries().stream().map(e -> e.get());
    }
}
