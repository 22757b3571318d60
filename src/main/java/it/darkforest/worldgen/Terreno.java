package it.darkforest.worldgen;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Regole di terreno: cosa si puo' sovrascrivere e dove si poggia
 * qualcosa.
 */
final class Terreno {
    private Terreno() {}

    /**
     * Leaves count as free, so a ground search can descend through a canopy.
     */
    static boolean libero(BlockState stato) {
        return stato.isAir()
                || stato.is(BlockTags.REPLACEABLE_BY_TREES)
                || stato.is(BlockTags.LEAVES)
                || stato.canBeReplaced();
    }

    /**
     * Il primo posto libero sopra il suolo scendendo da origine, al piu'
     * 48 blocchi. Null se niente suolo a portata, se si incontra un
     * ostacolo o se il posto sopra il suolo non e' libero.
     */
    static BlockPos suolo(WorldGenLevel level, BlockPos origine) {
        BlockPos p = origine;
        // Starts by testing the block under origine itself. It stops after 48 steps or at the
        // minimum build height.
        for (int step = 0; step < 48 && p.getY() > level.getMinBuildHeight(); step++, p = p.below()) {
            BlockState sotto = level.getBlockState(p.below());
            if (sotto.is(BlockTags.DIRT) || sotto.is(BlockTags.BASE_STONE_OVERWORLD)
                    || sotto.is(Blocks.SAND) || sotto.is(Blocks.GRAVEL) || sotto.is(Blocks.CLAY)) {
                // On real ground the block above it is the answer, but only if that block is free.
                return libero(level.getBlockState(p)) ? p : null;
            }
            // Logs and free blocks are passed through. Any other block stops the search with null.
            if (!libero(sotto) && !sotto.is(BlockTags.LOGS)) return null;
        }
        return null;
    }

    /** Vero se la posizione sta nei chunk intorno al centro della regione in generazione. */
    static boolean scrivibile(WorldGenLevel level, BlockPos p) {
        // Inside a WorldGenRegion only the 3x3 chunks around the centre may be written. Any other
        // level accepts every position. Shifting by 4 floors negative coordinates, so x = -1 falls
        // in chunk -1.
        if (level instanceof WorldGenRegion r) {
            ChunkPos c = r.getCenter();
            return Math.abs((p.getX() >> 4) - c.x) <= 1 && Math.abs((p.getZ() >> 4) - c.z) <= 1;
        }
        return true;
    }

    /**
     * Le foglie non hanno bisogno di capire forma e legna: basta sapere
     * quanto dista ciascuna dal legno piu' vicino lungo foglie contigue,
     * fino a 6, e piazzarle con quella DISTANCE.
     */
    static void piazzaFoglie(WorldGenLevel level, Set<BlockPos> legno, Set<BlockPos> foglie,
                             BlockState foglia) {
        // Multi-source breadth-first search from every log, stepping only through positions in
        // foglie. Logs start at distance 0.
        Map<BlockPos, Integer> distanza = new HashMap<>();
        ArrayDeque<BlockPos> coda = new ArrayDeque<>();
        for (BlockPos tronco : legno) {
            distanza.put(tronco, 0);
            coda.add(tronco);
        }
        while (!coda.isEmpty()) {
            BlockPos corrente = coda.poll();
            int d = distanza.get(corrente);
            // Expansion stops at 6, so leaves farther than 6 steps get no distance and are skipped
            // below.
            if (d >= 6) continue;
            for (Direction direzione : Direction.values()) {
                BlockPos vicino = corrente.relative(direzione);
                if (foglie.contains(vicino) && !distanza.containsKey(vicino)) {
                    distanza.put(vicino, d + 1);
                    coda.add(vicino);
                }
            }
        }
        for (BlockPos pos : foglie) {
            Integer d = distanza.get(pos);
            // d <= 0 skips positions that are both log and leaf. Occupied or non-writable
            // positions are also left untouched.
            if (d == null || d <= 0 || !scrivibile(level, pos) || !libero(level.getBlockState(pos))) continue;
            level.setBlock(pos, foglia.setValue(LeavesBlock.DISTANCE, d), Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
        }
    }
}
