/*
 * Checks that the player's click point decides a placed plant's form. The tall shadow fern's
 * variant and the glowcaps' position both come from the hit point, and the same point gives the
 * same result again. It then grows a pale toadstool stage by stage with its own item, and places
 * shelf fungus on a log's side and stacks more shelves on it. A fox then stands on the shelves
 * while the level ticks. The second test covers where these plants are refused: a log's top, a
 * stone side, and a toadstool with no room above.
 */
package it.darkforest.block;

import static it.darkforest.block.Campo.clic;
import static it.darkforest.block.Campo.level;
import static it.darkforest.block.Campo.sopra;
import static it.darkforest.block.Campo.suolo;
import static it.darkforest.block.Campo.terra;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

/** Plants placed by the click point, the pale toadstool's stages and the shelf fungus (x 3020-3059). */
class PiantaCliccataTest {
    private final ServerLevel level = level();

    /**
     * A stack of 64, so the loops can place and re-place without running out.
     */
    private static ItemStack pila(net.minecraft.world.level.block.Block b) {
        return new ItemStack(b, 64);
    }

    @Test
    void ilClicSceglieLaForma() {
        ItemStack felci = pila(ModBlocks.TALL_SHADOW_FERN.get()), luminosi = pila(ModBlocks.GLOWCAPS.get());
        Set<Integer> varianti = new HashSet<>(), posizioni = new HashSet<>();
        // Eight columns at x 3020-3027. The fern's click point moves along x (i/8), and the
        // glowcaps' along z, on a gloomwood log set as the ground at z 2.
        for (int i = 0; i < 8; i++) {
            BlockPos felce = terra(20 + i, 0), fungo = suolo(20 + i, 2, ModBlocks.GLOOMWOOD_LOG.get());
            // felce.below() is the dirt, so a click on its top face at height 1 places the fern at
            // felce.
            assertEquals(InteractionResult.CONSUME, clic(felci, felce.below(), Direction.UP, i / 8.0, 1, 0.3));
            assertEquals(InteractionResult.CONSUME, clic(luminosi, fungo.below(), Direction.UP, 0.7, 1, i / 8.0));
            BlockState bassa = level.getBlockState(felce), alta = level.getBlockState(felce.above());
            assertEquals(DoubleBlockHalf.UPPER, alta.getValue(PiantaAltaVariabile.HALF));
            assertEquals(bassa.getValue(PiantaAltaVariabile.VARIANTE), alta.getValue(PiantaAltaVariabile.VARIANTE));
            varianti.add(bassa.getValue(PiantaAltaVariabile.VARIANTE));
            posizioni.add(level.getBlockState(fungo).getValue(FunghiLuminosi.POSIZIONE));
            // The same point gives the same variant again.
            level.setBlock(felce, Blocks.AIR.defaultBlockState(), 3);
            assertTrue(level.getBlockState(felce.above()).isAir());
            clic(felci, felce.below(), Direction.UP, i / 8.0, 1, 0.3);
            assertEquals(bassa.getValue(PiantaAltaVariabile.VARIANTE), level.getBlockState(felce).getValue(PiantaAltaVariabile.VARIANTE));
        }
        // Across the eight points at least two variants and two positions must occur, which shows
        // the click point really changes the result.
        assertTrue(varianti.size() > 1 && posizioni.size() > 1, varianti + " " + posizioni);

        // The pale toadstool grows a stage for each click of its own item, two blocks tall from stage 3.
        ItemStack funghi = pila(ModBlocks.PALE_TOADSTOOL.get());
        BlockPos pallido = terra(30, 0);
        sopra(funghi, pallido.below());
        // The toadstool's first position is kept, to compare with the upper half once the plant is
        // tall.
        int posizione = level.getBlockState(pallido).getValue(FungoPallido.POSIZIONE);
        for (int stadio = 1; stadio <= 5; stadio++) {
            // Each click on the plant itself with its own item raises STADIO by one, from 1
            // through 5.
            assertEquals(InteractionResult.CONSUME, clic(funghi, pallido, Direction.UP, 0.5, 0.5, 0.5));
            assertEquals(stadio, level.getBlockState(pallido).getValue(FungoPallido.STADIO));
        }
        // At stage 5, a sixth click fails.
        assertEquals(InteractionResult.FAIL, clic(funghi, pallido, Direction.UP, 0.5, 0.5, 0.5));
        BlockState alta = level.getBlockState(pallido.above());
        assertEquals(DoubleBlockHalf.UPPER, alta.getValue(FungoPallido.META));
        assertEquals(5, alta.getValue(FungoPallido.STADIO));
        assertEquals(posizione, alta.getValue(FungoPallido.POSIZIONE));
        // One item for placing and five for the stages: 64 - 6 = 58. The failed click spent
        // nothing.
        assertEquals(58, funghi.getCount());
        // Breaking the top takes the whole plant.
        Launcher.player.gameMode.destroyBlock(pallido.above());
        assertTrue(level.getBlockState(pallido).isAir());

        // The shelf fungus sits on a log's side, facing away from it, and takes up to three shelves.
        ItemStack mensole = pila(ModBlocks.SHELF_FUNGUS.get());
        // suolo returns the place above its ground block, so below() gives the log itself, and the
        // shelf goes on its east side.
        BlockPos tronco = suolo(34, 0, ModBlocks.GLOOMWOOD_LOG.get()).below(), mensola = tronco.east();
        // The click lands on the log's east face at its outer edge (dx 1).
        assertEquals(InteractionResult.CONSUME, clic(mensole, tronco, Direction.EAST, 1, 0.5, 0.5));
        assertEquals(Direction.EAST, level.getBlockState(mensola).getValue(FungoMensola.FACING));
        for (int v = 1; v <= 2; v++) {
            // Each click on the shelf adds one: VARIANTE goes to 1, then 2, which is three
            // shelves.
            clic(mensole, mensola, Direction.UP, 0.3, 0.5, 0.5);
            assertEquals(v, level.getBlockState(mensola).getValue(FungoMensola.VARIANTE));
        }
        // Stepped on, three shelves give way 30 ticks later.
        Mob volpe = (Mob) EntityType.FOX.create(level);
        // The fox starts one block above the shelf and moves 0.5 down onto it.
        volpe.moveTo(mensola.getX() + 0.3, mensola.getY() + 1, mensola.getZ() + 0.5, 0, 0);
        volpe.move(MoverType.SELF, new Vec3(0, -0.5, 0));
        // After 29 ticks the shelf is still there; the 30th removes it.
        for (int t = 0; t < 29; t++) level.tick();
        assertSame(ModBlocks.SHELF_FUNGUS.get(), level.getBlockState(mensola).getBlock());
        level.tick();
        assertTrue(level.getBlockState(mensola).isAir());
    }

    @Test
    void doveNonSiPianta() {
        ItemStack mensole = pila(ModBlocks.SHELF_FUNGUS.get()), funghi = pila(ModBlocks.PALE_TOADSTOOL.get());
        // Both are the ground blocks themselves, because below() undoes suolo's step up.
        BlockPos tronco = suolo(40, 0, ModBlocks.GLOOMWOOD_LOG.get()).below(), pietra = suolo(42, 0, Blocks.STONE).below();
        // Not on a log's top, nor on stone's side; a single shelf holds whoever steps on it.
        assertEquals(InteractionResult.FAIL, sopra(mensole, tronco));
        assertEquals(InteractionResult.FAIL, clic(mensole, pietra, Direction.EAST, 1, 0.5, 0.5));
        // Placed on the log's west face at dx 0; VARIANTE stays at a single shelf.
        clic(mensole, tronco, Direction.WEST, 0, 0.5, 0.5);
        BlockPos mensola = tronco.relative(Direction.WEST);
        Mob volpe = (Mob) EntityType.FOX.create(level);
        volpe.moveTo(mensola.getX() + 0.7, mensola.getY() + 1, mensola.getZ() + 0.5, 0, 0);
        volpe.move(MoverType.SELF, new Vec3(0, -0.6, 0));
        // onGround shows the fox really stands on the shelf, which gives meaning to the shelf
        // lasting through the 40 ticks.
        assertTrue(volpe.onGround());
        for (int t = 0; t < 40; t++) level.tick();
        assertSame(ModBlocks.SHELF_FUNGUS.get(), level.getBlockState(mensola).getBlock());
        // Growing to two blocks needs room above.
        BlockPos pallido = terra(44, 0);
        sopra(funghi, pallido.below());
        // Stone over the toadstool takes up the room the two-block stages need.
        level.setBlock(pallido.above(), Blocks.STONE.defaultBlockState(), 3);
        for (int i = 0; i < 2; i++) clic(funghi, pallido, Direction.UP, 0.5, 0.5, 0.5);
        // Stages 1 and 2 still grow. The third click, toward stage 3, fails and STADIO stays at 2.
        assertEquals(InteractionResult.FAIL, clic(funghi, pallido, Direction.UP, 0.5, 0.5, 0.5));
        assertEquals(2, level.getBlockState(pallido).getValue(FungoPallido.STADIO));
    }
}
