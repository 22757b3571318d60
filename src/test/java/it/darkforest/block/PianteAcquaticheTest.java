/*
 * Places rushes, cattails and duckweed through Campo's player clicks in the shared level, then
 * reads back their block states. A rush goes on dry dirt, cattails go into water with only the
 * lower half waterlogged, and duckweed goes on a pond by looking down at it. The second test
 * checks the refusals: duckweed on ground or placed by a block click, and rushes under a stone
 * roof. Both spots must stay empty and both stacks untouched.
 */
package it.darkforest.block;

import static it.darkforest.block.Campo.guardaGiu;
import static it.darkforest.block.Campo.level;
import static it.darkforest.block.Campo.sopra;
import static it.darkforest.block.Campo.terra;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** Rushes and cattails, dry or in water, and duckweed on water (x 3100-3119). */
class PianteAcquaticheTest {
    private final ServerLevel level = level();

    @Test
    void giunchiETifeELenticchia() {
        // bagnato and stagno become water blocks sitting on dirt; asciutto stays air.
        BlockPos asciutto = terra(100, 0), bagnato = terra(102, 0), stagno = terra(104, 0);
        level.setBlock(bagnato, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(stagno, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(InteractionResult.CONSUME, sopra(new ItemStack(ModBlocks.RUSHES.get()), asciutto.below()));
        // Clicking the dirt under the water places the cattails into the water block itself.
        assertEquals(InteractionResult.CONSUME, sopra(new ItemStack(ModBlocks.CATTAILS.get()), bagnato.below()));
        assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(asciutto.above()).getValue(Giunco.HALF));
        assertEquals(false, level.getBlockState(asciutto).getValue(Giunco.BAGNATO));
        assertSame(ModBlocks.CATTAILS.get(), level.getBlockState(bagnato.above()).getBlock());
        // BAGNATO is true only on the submerged lower half, and the water stays there as that
        // block's fluid.
        assertEquals(true, level.getBlockState(bagnato).getValue(Giunco.BAGNATO));
        assertSame(Fluids.WATER, level.getFluidState(bagnato).getType());
        assertEquals(false, level.getBlockState(bagnato.above()).getValue(Giunco.BAGNATO));

        ItemStack lenticchie = new ItemStack(ModBlocks.DUCKWEED.get(), 4);
        // Looking down at the water from two blocks above places the duckweed on the block over
        // it, using one of the four.
        assertEquals(InteractionResult.CONSUME, guardaGiu(lenticchie, stagno));
        assertSame(ModBlocks.DUCKWEED.get(), level.getBlockState(stagno.above()).getBlock());
        assertEquals(3, lenticchie.getCount());
    }

    @Test
    void soloDoveCiStanno() {
        // The local BlockPos named terra doesn't hide the static terra(int, int), because Java
        // keeps method and variable names apart.
        BlockPos terra = terra(110, 0), basso = terra(112, 0);
        level.setBlock(basso.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ItemStack lenticchie = new ItemStack(ModBlocks.DUCKWEED.get(), 4), giunchi = new ItemStack(ModBlocks.RUSHES.get(), 4);
        // Duckweed is not placed on ground, nor by a click on a block; rushes need room for their top.
        assertEquals(InteractionResult.FAIL, guardaGiu(lenticchie, terra.below()));
        assertEquals(InteractionResult.PASS, sopra(lenticchie, terra.below()));
        assertEquals(InteractionResult.FAIL, sopra(giunchi, basso.below()));
        assertTrue(level.getBlockState(terra).isAir() && level.getBlockState(basso).isAir());
        // Both stacks start at 4; 4 + 4 - 4 = 4 only if neither stack lost an item.
        assertEquals(4, lenticchie.getCount() + giunchi.getCount() - 4);
    }
}
