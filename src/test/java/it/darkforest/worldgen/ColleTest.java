/*
 * These tests generate the hill structure at chosen grid cells and check its pieces, the blocks it
 * builds, a save and reload of its start, and the sites it refuses. They also check how hill tops
 * reach the client. sito paints a strip of SELVA_FITTA east of each candidate chunk, cima reads
 * the summit from the first piece, and cimeInviate stands the shared player at a spot and ticks
 * the level until the next tick count divisible by 40, returning Colli.noti. Positions are
 * restored in a finally block so a failure leaves the player where it was.
 */
package it.darkforest.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.entity.Virgilio;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModStrutture;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The sunlit hill with Virgil's house, and its top sent to the player; x 20000 and beyond. */
class ColleTest {
    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    /** A hill site: the chunk of the cell (kx, kz), with a patch of the woods 93 to 104 blocks east of its centre. */
    private static ChunkPos sito(int kx, int kz) {
        ChunkPos c = Mondo.candidato(ModStrutture.STRUTTURA_COLLE, kx, kz);
        int x = c.getMiddleBlockX(), z = c.getMiddleBlockZ();
        Mondo.bioma(ModBiomes.SELVA_FITTA, x + 93, z - 30, x + 104, z + 30);
        return c;
    }

    private static BlockPos cima(ChunkPos sito) {
        // The first piece of a hill start is its Colle.Pezzo, which holds the summit position.
        return ((Colle.Pezzo) Mondo.inizio(ModStrutture.STRUTTURA_COLLE, sito).getPieces().get(0)).cima();
    }

    /** The tops the client knows after the player, standing there, ticks up to its next 40th tick. */
    private static List<BlockPos> cimeInviate(BlockPos dove) {
        ServerPlayer p = Launcher.player;
        // The player's position and rotation are saved so the finally block can put the player
        // back exactly.
        double x = p.getX(), y = p.getY(), z = p.getZ();
        float giro = p.getYRot(), su = p.getXRot();
        // Lays a 5x5 patch of ground under the spot at its height before the player is moved
        // there.
        Mondo.suolo(dove.getX() - 2, dove.getZ() - 2, dove.getX() + 2, dove.getZ() + 2, dove.getY());
        // Cleared first, so only the tops sent during this wait are returned.
        Colli.noti = List.of();
        p.moveTo(dove.getX() + 0.5, dove.getY(), dove.getZ() + 0.5, 0, 0);
        try {
            do {
                // Checked before every tick, so nothing may arrive on any tick before the one
                // whose count is divisible by 40.
                assertEquals(List.of(), Colli.noti);
                Mondo.level().tick();
            } while (p.tickCount % 40 != 0);
            return Colli.noti;
        } finally {
            p.moveTo(x, y, z, giro, su);
        }
    }

    @Test
    void sunlitHillWithVirgilsHouse() {
        ChunkPos c = sito(97, 0);
        StructureStart inizio = Mondo.inizio(ModStrutture.STRUTTURA_COLLE, c);
        assertNotNull(inizio);
        // The second piece is Virgil's house on the summit.
        assertInstanceOf(CasaVirgilio.class, inizio.getPieces().get(1));
        BlockPos cima = cima(c);
        // Builds the 3x3 chunks around the summit's chunk; >> 4 turns a block coordinate into its
        // chunk coordinate.
        Mondo.costruisci((cima.getX() >> 4) - 1, (cima.getZ() >> 4) - 1, (cima.getX() >> 4) + 1, (cima.getZ() >> 4) + 1);
        // The search box covers those three chunks: for a summit at x 20000 (chunk 1250) it runs
        // from 1249*16 = 19984 to 19984+47 = 20031, and from 40 blocks below the summit to 15
        // above it.
        BlockPos min = new BlockPos(((cima.getX() >> 4) - 1) << 4, cima.getY() - 40, ((cima.getZ() >> 4) - 1) << 4);
        BlockPos max = min.offset(47, 55, 47);
        // The hill: its body of stone, golden grass towards the top, the path beyond the house's yard.
        assertTrue(List.of(Blocks.STONE, Blocks.ANDESITE, Blocks.TUFF).contains(Mondo.level().getBlockState(cima.offset(20, -30, 0)).getBlock()));
        assertFalse(Mondo.trova(min, max, s -> s.is(ModBlocks.GOLDEN_GRASS.get()) || s.is(ModBlocks.TALL_GOLDEN_GRASS.get())).isEmpty());
        // Path blocks must exist farther than about 11.4 blocks (squared distance over 130) from
        // the summit horizontally.
        assertFalse(Mondo.trova(min, max, s -> s.is(Blocks.DIRT_PATH)).stream()
                .filter(p -> Math.pow(p.getX() - cima.getX(), 2) + Math.pow(p.getZ() - cima.getZ(), 2) > 130).toList().isEmpty());
        // The house on the summit with its door, the shrine, the lectern and the chiseled bookshelf.
        assertEquals(2, Mondo.trova(min, max, s -> s.is(ModBlocks.VIRGIL_DOOR.get())).size());
        assertEquals(1, Mondo.trova(min, max, s -> s.is(ModBlocks.BEAST_SHRINE.get())).size());
        assertEquals(1, Mondo.trova(min, max, s -> s.is(Blocks.LECTERN)).size());
        assertEquals(1, Mondo.trova(min, max, s -> s.is(Blocks.CHISELED_BOOKSHELF)).size());
        // Virgil, once, in the middle of the house.
        List<Virgilio> virgilio = Mondo.level().getEntitiesOfClass(Virgilio.class, new AABB(cima).inflate(40));
        assertEquals(1, virgilio.size());
        assertEquals(cima, virgilio.get(0).blockPosition());
        // Removed so the spawned Virgil does not stay in the shared level for later tests.
        virgilio.get(0).discard();
    }

    @Test
    void hillAndHouseSaveAndReload() {
        ChunkPos c = sito(97, 0);
        StructureStart inizio = Mondo.inizio(ModStrutture.STRUTTURA_COLLE, c);
        var contesto = StructurePieceSerializationContext.fromLevel(Mondo.level());
        // The start is written to a tag and read back with the level's seed; writing it again must
        // give the same tag.
        CompoundTag tag = inizio.createTag(contesto, c);
        StructureStart caricato = StructureStart.loadStaticStart(contesto, tag, Mondo.level().getSeed());
        assertEquals(tag.toString(), caricato.createTag(contesto, c).toString());
        assertEquals(cima(c), ((Colle.Pezzo) caricato.getPieces().get(0)).cima());
        assertInstanceOf(CasaVirgilio.class, caricato.getPieces().get(1));
    }

    /** Woods or water 30 blocks from the centre refuse the site. */
    @Test
    void siteRefusedForWaterOrForest() {
        // Two sites two and five cells farther south than the site of cell (97, 3)... cells (97,
        // 3) and (97, 6), one spoiled with woods, the other with a lowered floor.
        ChunkPos bosco = sito(97, 3), acqua = sito(97, 6);
        // A 5x5 patch of woods 28 to 32 blocks east of the centre.
        Mondo.bioma(ModBiomes.SELVA_FITTA, bosco.getMiddleBlockX() + 28, bosco.getMiddleBlockZ() - 2,
                bosco.getMiddleBlockX() + 32, bosco.getMiddleBlockZ() + 2);
        // Sets the generator's OCEAN_FLOOR_WG height to 60 over a 9x9 patch 26 to 34 blocks east
        // of the centre.
        for (BlockPos p : BlockPos.betweenClosed(acqua.getMiddleBlockX() + 26, 0, acqua.getMiddleBlockZ() - 4,
                acqua.getMiddleBlockX() + 34, 0, acqua.getMiddleBlockZ() + 4))
            Mondo.generatore().setFirstFreeHeight(p.getX(), p.getZ(), Heightmap.Types.OCEAN_FLOOR_WG, 60);
        assertNull(Mondo.inizio(ModStrutture.STRUTTURA_COLLE, bosco));
        assertNull(Mondo.inizio(ModStrutture.STRUTTURA_COLLE, acqua));
    }

    @Test
    void hillTopsReachThePlayerAndTheHillMap() {
        BlockPos cima = cima(sito(97, 27));
        // Standing 100 blocks east and 100 south of the summit, the player receives exactly this
        // one top.
        assertEquals(List.of(cima), cimeInviate(new BlockPos(cima.getX() + 100, 64, cima.getZ() + 100)));
        // Searching from 300 blocks east with the argument 3 still finds the summit as the nearest
        // hill.
        assertEquals(Optional.of(cima), Colli.piuVicino(Mondo.level(), cima.offset(300, 0, 0), 3));
    }

    @Test
    void noHillInReach() {
        assertEquals(Optional.empty(), Colli.piuVicino(Mondo.level(), new BlockPos(20500, 64, 11000), 2));
    }

    /** Twenty hills within reach of the player all reach the client. */
    @Test
    void manyHillTopsReachThePlayer() {
        List<BlockPos> cime = new ArrayList<>();
        // Cells 97 to 101 by 40 to 43 make 5 times 4 = 20 hills; sets are compared, so the order
        // the tops arrive in does not matter.
        for (int kx = 97; kx <= 101; kx++) for (int kz = 40; kz <= 43; kz++) cime.add(cima(sito(kx, kz)));
        assertEquals(Set.copyOf(cime), Set.copyOf(cimeInviate(new BlockPos(20600, 64, 8640))));
    }
}
