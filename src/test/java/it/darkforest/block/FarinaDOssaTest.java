/*
 * Checks bone meal on the mod's plants in the shared level. A flower turns into its bush, and once
 * it is a bush, bone meal drops the flower instead. Golden grass and shadow fern grow into their
 * two-block forms, and willow strands lengthen downward. The second test blocks each plant's
 * growth room with stone or water, and expects every use to pass without spending any bone meal.
 */
package it.darkforest.block;

import static it.darkforest.block.Campo.caduti;
import static it.darkforest.block.Campo.level;
import static it.darkforest.block.Campo.sopra;
import static it.darkforest.block.Campo.terra;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

/** Bone meal on flowers and bushes, golden grass, shadow fern and willow strands (x 3000-3019). */
class FarinaDOssaTest {
    /**
     * JUnit makes a new instance for each test method, so this field is filled through
     * Campo.level() before every test.
     */
    private final ServerLevel level = level();

    private Block a(BlockPos p) {
        return level.getBlockState(p).getBlock();
    }

    @Test
    void laFarinaFaCrescere() {
        ItemStack farina = new ItemStack(Items.BONE_MEAL, 64);
        BlockPos fiore = terra(0, 0);
        level.setBlock(fiore, Blocks.POPPY.defaultBlockState(), Block.UPDATE_ALL);
        // The bush block that ModBlocks.cespuglioDi pairs with the poppy.
        Block cespuglio = ModBlocks.cespuglioDi(Blocks.POPPY).blocco().get();
        // The first use turns the poppy into its bush. The second, on the bush, leaves it in place
        // and drops exactly one poppy at that spot.
        assertEquals(InteractionResult.CONSUME, sopra(farina, fiore));
        assertSame(cespuglio, a(fiore));
        assertEquals(InteractionResult.CONSUME, sopra(farina, fiore));
        assertSame(cespuglio, a(fiore));
        assertEquals(1, caduti(fiore, Items.POPPY));

        // fronde hangs in the air at y 70 under the stone set one block above it, well clear of
        // the dirt row at y 64.
        BlockPos erba = terra(2, 0), felce = terra(4, 0), fronde = new BlockPos(3006, 70, 0);
        level.setBlock(erba, ModBlocks.GOLDEN_GRASS.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(felce, ModBlocks.SHADOW_FERN.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(fronde.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(fronde, ModBlocks.WILLOW_STRANDS.get().defaultBlockState(), Block.UPDATE_ALL);
        sopra(farina, erba);
        sopra(farina, felce);
        sopra(farina, fronde);
        // Five uses in all, two on the poppy and one each on grass, fern and strands: 64 - 5 = 59.
        assertEquals(59, farina.getCount());
        assertSame(ModBlocks.TALL_GOLDEN_GRASS.get(), a(erba));
        assertSame(ModBlocks.TALL_GOLDEN_GRASS.get(), a(erba.above()));
        BlockState bassa = level.getBlockState(felce), alta = level.getBlockState(felce.above());
        assertSame(ModBlocks.TALL_SHADOW_FERN.get(), bassa.getBlock());
        assertEquals(DoubleBlockHalf.UPPER, alta.getValue(DoublePlantBlock.HALF));
        // Both halves of the grown fern carry the same variant value.
        assertEquals(bassa.getValue(PiantaAltaVariabile.VARIANTE), alta.getValue(PiantaAltaVariabile.VARIANTE));
        assertSame(ModBlocks.WILLOW_STRANDS_PLANT.get(), a(fronde));
        // Walks down from fronde while the blocks are strand plant. The first other block must be
        // the strand tip, so giu counts the new blocks, here 1 to 3.
        int giu = 1;
        while (a(fronde.below(giu)) == ModBlocks.WILLOW_STRANDS_PLANT.get()) giu++;
        assertSame(ModBlocks.WILLOW_STRANDS.get(), a(fronde.below(giu)));
        assertEquals(true, giu >= 1 && giu <= 3, "grown " + giu);
    }

    @Test
    void senzaSpazioNonCresce() {
        ItemStack farina = new ItemStack(Items.BONE_MEAL, 64);
        // pietra is stone placed on the dirt, so that bone meal is used on a block that is not a
        // plant at all.
        BlockPos erba = terra(10, 0), felce = terra(12, 0), pietra = terra(14, 0), fronde = new BlockPos(3016, 70, 0);
        level.setBlock(erba, ModBlocks.GOLDEN_GRASS.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(felce, ModBlocks.SHADOW_FERN.get().defaultBlockState(), Block.UPDATE_ALL);
        for (BlockPos p : new BlockPos[] {erba.above(), felce.above(), pietra, fronde.above()})
            level.setBlock(p, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(fronde, ModBlocks.WILLOW_STRANDS.get().defaultBlockState(), Block.UPDATE_ALL);
        // The strands still hang from the stone above, but water takes the block below that they
        // would grow into.
        level.setBlock(fronde.below(), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        for (BlockPos p : new BlockPos[] {erba, felce, pietra, fronde}) assertEquals(InteractionResult.PASS, sopra(farina, p));
        // PASS on every use means none of the 64 bone meal was spent.
        assertEquals(64, farina.getCount());
        assertSame(ModBlocks.GOLDEN_GRASS.get(), a(erba));
        assertSame(ModBlocks.SHADOW_FERN.get(), a(felce));
        assertSame(ModBlocks.WILLOW_STRANDS.get(), a(fronde));
    }
}
