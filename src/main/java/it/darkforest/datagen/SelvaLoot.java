package it.darkforest.datagen;

import it.darkforest.block.FungoMensola;
import it.darkforest.block.FungoPallido;
import it.darkforest.block.Rovo;
import it.darkforest.block.RovoAlto;
import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Tabelle di loot per i blocchi della mod.
 *
 * Prima i legni, poi i casi speciali: rampicanti a forbici, rovi, canneti, erba
 * dorata, cespugli e vasi, funghi; ogni altro blocco dà se stesso.
 */
public class SelvaLoot extends BlockLootSubProvider {
    /** Probabilità di arboscello dalle foglie, per livello di fortuna. */
    private static final float[] ALBERELLO = {0.05F, 0.0625F, 0.083333336F, 0.1F};

    /**
     * No item is exempt from explosions, and every feature flag counts as enabled, so no block is
     * skipped for its flags.
     */
    public SelvaLoot(HolderLookup.Provider registries) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    /**
     * Records every block given a table through add. The catch-all loop in generate relies on it
     * to skip blocks already handled.
     */
    private final Set<Block> fatti = new HashSet<>();

    @Override
    protected void add(Block blocco, LootTable.Builder tabella) {
        // Recorded before delegating, so the block counts as handled as soon as its table is
        // added.
        fatti.add(blocco);
        super.add(blocco, tabella);
    }

    /**
     * The loop over ModBlocks.tutti() must stay last, because it fills in only blocks not yet in
     * fatti.
     */
    @Override
    protected void generate() {
        // --- Legni: porta, lastra, foglie con arboscello, cartelli ---
        for (Legno l : ModBlocks.legni()) {
            add(l.porta.get(), createDoorTable(l.porta.get()));
            add(l.lastra.get(), createSlabItemTable(l.lastra.get()));
            // Sapling chance by fortune level 0 to 3: 1/20, 1/16, 1/12, 1/10.
            add(l.foglie.get(),
                    createLeavesDrops(l.foglie.get(), l.arboscello.get(),
                            ALBERELLO));
            dropSelf(l.cartello.get());
            dropSelf(l.cartelloAppeso.get());
        }

        // I fili di salice si raccolgono solo a forbici.
        add(ModBlocks.WILLOW_STRANDS.get(),
                createShearsOnlyDrop(ModBlocks.WILLOW_STRANDS.get()));
        // The plant body drops the WILLOW_STRANDS item, so shearing either part yields the same
        // item.
        add(ModBlocks.WILLOW_STRANDS_PLANT.get(),
                createShearsOnlyDrop(ModBlocks.WILLOW_STRANDS.get()));

        // --- Rovi ---
        // Maturi (età 3): 2-3 more. Altrimenti niente.
        add(ModBlocks.BLACKBERRY_BUSH.get(), LootTable.lootTable()
                .withPool(LootPool.lootPool()
                        .when(LootItemBlockStatePropertyCondition
                                .hasBlockStateProperties(ModBlocks.BLACKBERRY_BUSH.get())
                                .setProperties(StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(Rovo.ETA, 3)))
                        .add(applyExplosionDecay(ModBlocks.BLACKBERRY_BUSH.get(),
                                LootItem.lootTableItem(ModItems.BLACKBERRIES.get())
                                        .apply(SetItemCountFunction.setCount(
                                                UniformGenerator.between(2.0F, 3.0F)))))));

        // Il rovo alto si raccoglie solo a forbici, dalla metà inferiore.
        add(ModBlocks.BRAMBLE_BUSH.get(), LootTable.lootTable()
                .withPool(LootPool.lootPool().when(HAS_SHEARS)
                        .when(LootItemBlockStatePropertyCondition
                                .hasBlockStateProperties(ModBlocks.BRAMBLE_BUSH.get())
                                .setProperties(StatePropertiesPredicate.Builder.properties()
                                        .hasProperty(RovoAlto.META, DoubleBlockHalf.LOWER)))
                        .add(LootItem.lootTableItem(ModBlocks.BRAMBLE_BUSH.get()))));

        // --- Grovigli di rovi: solo a forbici ---
        add(ModBlocks.BRAMBLE_VINES.get(),
                createShearsOnlyDrop(ModBlocks.BRAMBLE_VINES.get()));

        // --- Canneti: solo la metà inferiore dà il blocco ---
        add(ModBlocks.RUSHES.get(), createSinglePropConditionTable(ModBlocks.RUSHES.get(),
                DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
        // Only the lower half gives an item, so a two-block plant drops one.
        add(ModBlocks.CATTAILS.get(), createSinglePropConditionTable(ModBlocks.CATTAILS.get(),
                DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));

        // --- Erba dorata: a forbici se stessa, altrimenti semi a caso ---
        add(ModBlocks.GOLDEN_GRASS.get(), createGrassDrops(ModBlocks.GOLDEN_GRASS.get()));
        // The second block is the one dropped, so the tall form yields GOLDEN_GRASS rather than
        // itself.
        add(ModBlocks.TALL_GOLDEN_GRASS.get(), createDoublePlantWithSeedDrops(
                ModBlocks.TALL_GOLDEN_GRASS.get(), ModBlocks.GOLDEN_GRASS.get()));

        // --- Cespugli: seta o forbici danno se stessi, altrimenti due fiori ---
        // Il vaso dà il cespuglio.
        for (ModBlocks.Cespuglio c : ModBlocks.CESPUGLI) {
            // Without silk touch or shears it drops exactly two flowers, and an explosion can
            // destroy the whole drop.
            add(c.blocco().get(), createSilkTouchOrShearsDispatchTable(c.blocco().get(),
                    applyExplosionCondition(c.blocco().get(),
                            LootItem.lootTableItem(c.fiore())
                                    .apply(SetItemCountFunction.setCount(ConstantValue.exactly(2))))));
            // The table is keyed on the pot but names the bush block.
            add(c.vaso().get(), createPotFlowerItemTable(c.blocco().get()));
        }

        // --- Porta di Virgilio: porta normale ---
        add(ModBlocks.VIRGIL_DOOR.get(), createDoorTable(ModBlocks.VIRGIL_DOOR.get()));

        // Tutto il resto del catalogo (ModBlocks.tutti): felci a forbici, funghi per
        // forma, ogni altro blocco dà se stesso.
        for (DeferredBlock<?> blocco : ModBlocks.tutti()) {
            // Skips every block already given a table, including VIRGIL_DOOR and the wood blocks.
            if (fatti.contains(blocco.get())) continue;
            // Identity comparison: this works only if tutti() yields the same DeferredBlock
            // instances as the constants.
            if (blocco == ModBlocks.SHADOW_FERN) {
                add(blocco.get(), createShearsOnlyDrop(blocco.get()));
                continue;
            }
            if (blocco == ModBlocks.TALL_SHADOW_FERN) {
                // The tall fern drops the short SHADOW_FERN, and only with shears.
                add(blocco.get(), createDoublePlantShearsDrop(ModBlocks.SHADOW_FERN.get()));
                continue;
            }

            // Funghi: la quantità segue lo stadio o la variante.
            if (blocco == ModBlocks.PALE_TOADSTOOL) {
                // STADIO 1..5 gives 2..6 pieces (stadio 3 gives 4), and any other value gives 1.
                // Only the lower half drops anything.
                add(blocco.get(), quantiPerForma(blocco.get(), FungoPallido.STADIO, 5, true));
                continue;
            }
            if (blocco == ModBlocks.SHELF_FUNGUS) {
                // VARIANTE 1 gives 2 and 2 gives 3, any other value 1. There is no half condition
                // here.
                add(blocco.get(), quantiPerForma(blocco.get(), FungoMensola.VARIANTE, 2, false));
                continue;
            }

            dropSelf(blocco.get());
        }
    }

    /** Tabella a quantità per forma: il valore v della proprietà (da 1 a max) dà v+1
     *  pezzi, gli altri uno solo. Con soloSotto dà qualcosa solo la metà inferiore. */
    private LootTable.Builder quantiPerForma(Block blocco, IntegerProperty proprieta,
                                             int max, boolean soloSotto) {
        LootPoolSingletonContainer.Builder<?> oggetto = LootItem.lootTableItem(blocco);
        // One conditional set-count per value. At most one matches a given state, and when none
        // does the count stays 1.
        for (int v = 1; v <= max; v++) {
            oggetto.apply(SetItemCountFunction.setCount(ConstantValue.exactly(v + 1))
                    .when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(blocco)
                            .setProperties(StatePropertiesPredicate.Builder.properties()
                                    .hasProperty(proprieta, v))));
        }
        // A single roll. Explosion decay may then reduce the count.
        LootPool.Builder gruppo = LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                .add(applyExplosionDecay(blocco, oggetto));
        if (soloSotto) {
            gruppo.when(LootItemBlockStatePropertyCondition.hasBlockStateProperties(blocco)
                    .setProperties(StatePropertiesPredicate.Builder.properties()
                            .hasProperty(FungoPallido.META, DoubleBlockHalf.LOWER)));
        }
        return LootTable.lootTable().withPool(gruppo);
    }

    /** I blocchi da controllare: tutti quelli registrati in ModBlocks.BLOCKS. */
    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The stream is built when this method runs, so the returned Iterable hands out its
        // iterator only once, and a second iteration throws IllegalStateException. The cast widens
        // each entry to Block.
        return ModBlocks.BLOCKS.getEntries().stream().map(DeferredHolder::get)
                .map(b -> (Block) b)::iterator;
    }
}
