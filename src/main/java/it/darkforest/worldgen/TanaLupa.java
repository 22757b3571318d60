/*
 * Builds a den in the world: a shallow bowl dug into level ground, ringed by dark stone boulders,
 * with a crooked tree, a loot chest, bones and debris, and one mob at the bottom.
 * findGenerationPoint checks the biome and samples seven surface heights near the chunk centre. It
 * rejects covered or uneven ground, then stores the centre, a random rotation and a seed in a
 * single piece. On each chunk's postProcess, the piece creates a builder that runs fixed steps
 * clipped to that chunk's box. Random choices come from the stored seed, so parts drawn in
 * different chunks agree.
 */
package it.darkforest.worldgen;

import com.mojang.serialization.MapCodec;

import it.darkforest.entity.Lupa;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModStrutture;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * La Tana della Lupa.
 *
 * È una conca circondata da massi scuri, con un albero di gnarlwood storto,
 * ossa, teschi, ragnatele e un baule. In fondo alla conca c'è la Lupa.
 *
 * @see Lupa
 * @see TaneFiere
 */
public class TanaLupa extends Structure {

    /**
     * The structure carries nothing beyond its settings, so simpleCodec can rebuild it from those
     * alone.
     */
    public static final MapCodec<TanaLupa> CODEC = simpleCodec(TanaLupa::new);

    /**
     * Loot table assigned to the chest that albero places beside the tree.
     */
    private static final ResourceKey<LootTable> BAULE = ResourceKey.create(
            Registries.LOOT_TABLE,
            ResourceLocation.fromNamespaceAndPath("lostway", "chests/she_wolf_den"));

    /**
     * Bowl radius in blocks. distanza divides by it, so the rim sits 8 blocks out, the boulder
     * ring sits at 9, and the height probes reach 8 and 10.
     */
    private static final int RAGGIO_CONCA = 8;
    /**
     * Greatest bowl depth. At the centre profondita gives round(3 + 0.4) = 3. It also pushes the
     * piece's bounding box 8 blocks below the centre.
     */
    private static final int FONDO = 3;

    public TanaLupa(StructureSettings impostazioni) {
        super(impostazioni);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();

        ChunkGenerator gen = context.chunkGenerator();
        LevelHeightAccessor altezze = context.heightAccessor();
        RandomState rs = context.randomState();

        // The chunk is rejected before any heights are sampled when TaneFiere.biomaGiusto refuses
        // the centre column.
        if (!TaneFiere.biomaGiusto(context, x, z)) {
            return Optional.empty();
        }

        int minimo = Integer.MAX_VALUE;
        int massimo = Integer.MIN_VALUE;
        // Seven probes in unrotated offsets: the centre, four corners at ±8, and two points 10
        // blocks out along z. The rotation is only chosen later, so the probes do not follow it.
        int[][] prove = {{0, 0}, {-RAGGIO_CONCA, -RAGGIO_CONCA}, {RAGGIO_CONCA, -RAGGIO_CONCA},
                {-RAGGIO_CONCA, RAGGIO_CONCA}, {RAGGIO_CONCA, RAGGIO_CONCA},
                {0, RAGGIO_CONCA + 2}, {0, -(RAGGIO_CONCA + 2)}};
        for (int[] o : prove) {
            int sopra = gen.getFirstFreeHeight(x + o[0], z + o[1], Heightmap.Types.WORLD_SURFACE_WG, altezze, rs);
            int fondo = gen.getFirstFreeHeight(x + o[0], z + o[1], Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs);
            // An ocean-floor height below the surface height means non-solid blocks such as water
            // sit on top of that column, so the site is rejected.
            if (fondo < sopra) {
                return Optional.empty();
            }
            minimo = Math.min(minimo, sopra);
            massimo = Math.max(massimo, sopra);
        }
        // Surface heights may spread by at most 5. For example, 64 to 69 passes and 64 to 70
        // fails.
        if (massimo - minimo > 5) {
            return Optional.empty();
        }

        // Centre y is the first free height, one above the top block, so the builder later treats
        // y - 1 as the original surface.
        BlockPos centro = new BlockPos(x,
                gen.getFirstFreeHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, altezze, rs), z);
        // Rotation and seed are drawn once here and stored in the piece, so every chunk and every
        // reload builds the same layout.
        Rotation giro = Rotation.getRandom(context.random());
        long seme = context.random().nextLong();

        return Optional.of(new GenerationStub(centro, b -> b.addPiece(new Pezzo(centro, giro, seme))));
    }

    @Override
    public StructureType<?> type() {
        return ModStrutture.TANA_LUPA.get();
    }

    /**
     * Single piece holding the whole den. Its bounding box spans 13 blocks each way, from 8 below
     * the centre to 14 above it.
     */
    public static class Pezzo extends StructurePiece {

        /**
         * Half-width of the box. It must cover the cleared bowl (about 9 blocks), boulders up to
         * 11 out, and the tree's branches and chest.
         */
        private static final int RAGGIO = 13;

        private final BlockPos centro;
        private final Rotation giro;
        private final long seme;

        /**
         * Used only by findGenerationPoint. The box is computed from the centre, while the
         * rotation affects only where blocks land inside it.
         */
        Pezzo(BlockPos centro, Rotation giro, long seme) {
            super(ModStrutture.PEZZO_TANA_LUPA.get(), 0, new BoundingBox(
                    centro.getX() - RAGGIO, centro.getY() - FONDO - 5, centro.getZ() - RAGGIO,
                    centro.getX() + RAGGIO, centro.getY() + 14, centro.getZ() + RAGGIO));
            this.centro = centro;
            this.giro = giro;
            this.seme = seme;
        }

        /**
         * Rebuilds a saved piece. The keys and the rotation ordinal must match those written by
         * addAdditionalSaveData.
         */
        public Pezzo(CompoundTag tag) {
            super(ModStrutture.PEZZO_TANA_LUPA.get(), tag);
            this.centro = new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ"));
            this.giro = Rotation.values()[tag.getInt("Giro")];
            this.seme = tag.getLong("Seme");
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            tag.putInt("CX", centro.getX());
            tag.putInt("CY", centro.getY());
            tag.putInt("CZ", centro.getZ());
            // The rotation is stored as an ordinal, so the order of Rotation's constants decides
            // how it reloads.
            tag.putInt("Giro", giro.ordinal());
            tag.putLong("Seme", seme);
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager strutture, ChunkGenerator gen,
                RandomSource random, BoundingBox riquadro, ChunkPos chunk, BlockPos perno) {
            // A fresh builder is made per chunk call, with riquadro as that chunk's clip box.
            // Randomness comes from the stored seed, not the random argument.
            new Costruttore(level, riquadro).costruisci();
        }

        // ── Costruzione ───────────────────────────────────────────────────────

        private class Costruttore {

            private final WorldGenLevel level;
            private final BoundingBox riquadro;
            /**
             * Height of the centre's first free block; every vertical offset in the builder is
             * measured from it.
             */
            private final int y;

            Costruttore(WorldGenLevel level, BoundingBox riquadro) {
                this.level = level;
                this.riquadro = riquadro;
                this.y = centro.getY();
            }

            private BlockPos pos(int dx, int h, int dz) {
                // The local offset is rotated about the origin and then added to the centre. For
                // example, under CLOCKWISE_90 the local (1,0,0) becomes (0,0,1).
                return centro.offset(new BlockPos(dx, h, dz).rotate(giro));
            }

            private boolean dentro(BlockPos p) {
                return riquadro.isInside(p);
            }

            private void metti(BlockPos p, BlockState stato) {
                if (dentro(p)) {
                    // UPDATE_CLIENTS sends the change to clients without neighbour updates. Blocks
                    // outside this chunk's box are skipped.
                    level.setBlock(p, stato, Block.UPDATE_CLIENTS);
                }
            }

            private RandomSource colonna(int dx, int dz) {
                // Seeds a generator from the seed and the local, unrotated column offset. A column
                // therefore gets the same draws whichever chunk builds it.
                return RandomSource.create(seme + dx * 341873128712L + dz * 132897987541L);
            }

            /** Distanza dal centro come frazione del raggio (1 = bordo). */
            private double distanza(int dx, int dz) {
                // Example: (4,4) gives sqrt(32) / 8 ≈ 0.71.
                return Math.sqrt(dx * dx + dz * dz) / RAGGIO_CONCA;
            }

            /** Profondità della conca in quel punto: a forma di catino. */
            private int profondita(int dx, int dz) {
                double d = distanza(dx, dz);
                if (d > 1.0) {
                    return 0;
                }
                // Examples: d = 0 gives 3; d = 0.71 gives 3 × 0.5 + 0.4 = 1.9, which rounds to 2;
                // d = 1 gives round(0.4) = 0. The added 0.4 tilts rounding toward deeper.
                return (int) Math.round(FONDO * (1.0 - d * d) + 0.4);
            }

            /** L'imbocco della conca: un varco nel bordo. */
            private boolean apertura(int dx, int dz) {
                // A five-wide gap on the local negative-z side; pos turns it with the rest of the
                // den.
                return dz < 0 && Math.abs(dx) <= 2;
            }

            private BlockState rocciaScura(RandomSource r) {
                // Weights out of ten: 3 cobbled deepslate, 2 deepslate, 2 tuff, 1 polished
                // deepslate, 1 cobblestone, 1 mossy cobblestone.
                int n = r.nextInt(10);
                return n < 3 ? Blocks.COBBLED_DEEPSLATE.defaultBlockState()
                        : n < 5 ? Blocks.DEEPSLATE.defaultBlockState()
                        : n < 7 ? Blocks.TUFF.defaultBlockState()
                        : n < 8 ? Blocks.POLISHED_DEEPSLATE.defaultBlockState()
                        : n < 9 ? Blocks.COBBLESTONE.defaultBlockState()
                        : Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            }

            private BlockState fondo(RandomSource r) {
                // Weights out of ten: 4 coarse dirt, 2 podzol, 2 mud, 1 gravel, 1 rooted dirt.
                int n = r.nextInt(10);
                return n < 4 ? Blocks.COARSE_DIRT.defaultBlockState()
                        : n < 6 ? Blocks.PODZOL.defaultBlockState()
                        : n < 8 ? Blocks.MUD.defaultBlockState()
                        : n < 9 ? Blocks.GRAVEL.defaultBlockState()
                        : Blocks.ROOTED_DIRT.defaultBlockState();
            }

            /**
             * Order matters. conca clears the air above the floor first, so boulders read heights
             * after the carving and later blocks are not wiped out by it.
             */
            void costruisci() {
                conca();
                massi();
                albero();
                dintorni();
                lupa();
            }

            private void conca() {
                // Scans a 19 by 19 square and keeps columns with d up to 1.13, about 9 blocks, one
                // ring past the rim.
                for (int dx = -RAGGIO_CONCA - 1; dx <= RAGGIO_CONCA + 1; dx++) {
                    for (int dz = -RAGGIO_CONCA - 1; dz <= RAGGIO_CONCA + 1; dz++) {
                        double d = distanza(dx, dz);
                        if (d > 1.13) {
                            continue;
                        }
                        BlockPos base = pos(dx, 0, dz);
                        // Only x and z are tested, by pinning y to the box floor, so columns owned
                        // by other chunks are skipped whole.
                        if (!riquadro.isInside(base.getX(), riquadro.minY(), base.getZ())) {
                            continue;
                        }
                        RandomSource r = colonna(dx, dz);
                        int giu = profondita(dx, dz);
                        // The floor is at y - 1 - depth: y - 4 at the centre and y - 1, the old
                        // surface, at the rim.
                        int pavimento = y - 1 - giu;

                        // Il riempimento sotto il pavimento, dove c'è aria o liquido.
                        for (int yy = pavimento - 3; yy < pavimento; yy++) {
                            BlockPos p = new BlockPos(base.getX(), yy, base.getZ());
                            if (level.getBlockState(p).isAir() || !level.getFluidState(p).isEmpty()) {
                                metti(p, Blocks.DIRT.defaultBlockState());
                            }
                        }

                        // Il pavimento.
                        boolean bordo = d > 0.78 && !apertura(dx, dz);
                        metti(new BlockPos(base.getX(), pavimento, base.getZ()),
                                bordo ? rocciaScura(r) : fondo(r));

                        // Sopra si svuota, lasciando le foglie; sul bordo un po' di roccia per la parete.
                        int suolo = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, base.getX(), base.getZ());
                        // Columns beyond 0.9 of the radius get 0 to 2 extra rock layers, forming a
                        // ragged wall.
                        int muro = bordo && d > 0.9 ? r.nextInt(3) : 0;
                        for (int yy = pavimento + 1; yy <= Math.max(suolo, y) + 4; yy++) {
                            BlockPos p = new BlockPos(base.getX(), yy, base.getZ());
                            // Example: at a rim column with depth 1 and muro 2, the floor is y - 2
                            // and rock fills y - 1 up to y + 1. Everything above is cleared.
                            if (yy <= y - 1 + muro && bordo) {
                                metti(p, rocciaScura(r));
                            } else if (!level.getBlockState(p).isAir()
                                    && !level.getBlockState(p).is(BlockTags.LEAVES)) {
                                metti(p, Blocks.AIR.defaultBlockState());
                            }
                        }
                    }
                }
            }

            /** I massi attorno al bordo della conca. */
            private void massi() {
                // XOR with a constant gives the boulders their own stream from the same seed.
                RandomSource r = RandomSource.create(seme ^ 0x7A1L);
                int quanti = 6 + r.nextInt(3);
                for (int i = 0; i < quanti; i++) {
                    // Boulder i sits in slot i of an even split of the circle, shifted by up to
                    // 0.6 of a slot, on a ring of radius 9.
                    double angolo = (i + r.nextDouble() * 0.6) / quanti * Math.PI * 2.0;
                    int cx = (int) Math.round(Math.sin(angolo) * (RAGGIO_CONCA + 1));
                    int cz = (int) Math.round(Math.cos(angolo) * (RAGGIO_CONCA + 1));
                    // Boulders within 4 blocks of the entrance axis are dropped. This is wider
                    // than the ±2 gap, so the way in stays clear.
                    if (cz < 0 && Math.abs(cx) <= 4) {
                        // Lasciamo libero il corridoio d'ingresso.
                        continue;
                    }
                    int alto = 1 + r.nextInt(3);
                    int largo = 1 + r.nextInt(2);
                    for (int dx = -largo; dx <= largo; dx++) {
                        for (int dz = -largo; dz <= largo; dz++) {
                            // Rounds each boulder. With largo 1 all nine cells pass (at most 2);
                            // with largo 2 the limit is 5, which cuts the four (±2,±2) corners.
                            if (dx * dx + dz * dz > largo * largo + 1) {
                                continue;
                            }
                            // aTerra returns the first free block above the carved surface.
                            BlockPos b = aTerra(cx + dx, cz + dz);
                            if (b == null) {
                                continue;
                            }
                            // Cells farther out than largo by Manhattan distance are one block
                            // lower. If h drops to 0, only the sunk block at k = -1 is placed.
                            int h = alto - (Math.abs(dx) + Math.abs(dz) > largo ? 1 : 0);
                            // The +1000 shift keeps these streams apart from the ones conca uses
                            // for the same columns.
                            RandomSource rc = colonna(cx + dx + 1000, cz + dz);
                            // Starting at -1 replaces the surface block, so each boulder sits
                            // embedded rather than perched.
                            for (int k = -1; k < h; k++) {
                                metti(b.above(k), rocciaScura(rc));
                            }
                        }
                    }
                }
            }

            /** L'albero di gnarlwood storto, con il baule ai piedi. */
            private void albero() {
                RandomSource r = RandomSource.create(seme ^ 0xA1BL);
                BlockState tronco = ModBlocks.GNARLWOOD.tronco.get().defaultBlockState();
                BlockState spoglio = ModBlocks.GNARLWOOD.troncoScortecciato.get().defaultBlockState();

                int ax = 3;
                int az = 3;
                // Example: at (3,3), d² = 18/64 ≈ 0.28, so the depth is round(2.56) = 3, the floor
                // is y - 4 and the trunk starts at y - 3.
                int base = y - 1 - profondita(ax, az) + 1;
                BlockPos piede = pos(ax, 0, az);
                int x0 = piede.getX();
                int z0 = piede.getZ();

                // Le radici attorno al piede, a caso.
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    // Each of the four roots appears with chance 2/3, laid along its own
                    // direction.
                    if (r.nextInt(3) > 0) {
                        metti(new BlockPos(x0 + d.getStepX(), base, z0 + d.getStepZ()),
                                tronco.setValue(RotatedPillarBlock.AXIS, d.getAxis()));
                    }
                }

                // Il fusto: quattro blocchi dritti, poi uno spostamento in una direzione a caso e di nuovo in su.
                Direction storto = Direction.Plane.HORIZONTAL.getRandomDirection(r);
                int h = 0;
                int x = x0;
                int z = z0;
                // After this loop h is 4.
                for (; h < 4; h++) {
                    metti(new BlockPos(x, base + h, z), tronco);
                }
                x += storto.getStepX();
                z += storto.getStepZ();
                // A horizontal log at base + 3 links the straight part to the shifted column. That
                // column runs from base + 4 to base + 6, and a stripped log caps it at base + 7.
                metti(new BlockPos(x, base + h - 1, z),
                        tronco.setValue(RotatedPillarBlock.AXIS, storto.getAxis()));
                for (; h < 7; h++) {
                    metti(new BlockPos(x, base + h, z), tronco);
                }
                metti(new BlockPos(x, base + h, z), spoglio);

                // I rami, con qualche ragnatela sotto la punta.
                int rami = 2 + r.nextInt(2);
                for (int i = 0; i < rami; i++) {
                    Direction d = Direction.Plane.HORIZONTAL.getRandomDirection(r);
                    // Branches start at base + 3, + 5 and + 7. The first grows from the straight
                    // part, the others from the shifted column.
                    int hy = base + 3 + i * 2;
                    int lungo = 2 + r.nextInt(2);
                    int bx = i == 0 ? x0 : x;
                    int bz = i == 0 ? z0 : z;
                    for (int k = 1; k <= lungo; k++) {
                        metti(new BlockPos(bx + d.getStepX() * k, hy, bz + d.getStepZ() * k),
                                tronco.setValue(RotatedPillarBlock.AXIS, d.getAxis()));
                    }
                    // The tip is raised one block above the branch's last log, and a cobweb may
                    // hang beside it.
                    BlockPos punta = new BlockPos(bx + d.getStepX() * lungo, hy + 1, bz + d.getStepZ() * lungo);
                    metti(punta, tronco);
                    if (r.nextBoolean()) {
                        metti(punta.below().relative(d.getClockWise()), Blocks.COBWEB.defaultBlockState());
                    }
                }

                // Il baule accanto al piede dell'albero, rivolto verso il centro.
                BlockPos baule = new BlockPos(x0 - (pos(1, 0, 0).getX() - centro.getX()), base,
                        z0 - (pos(1, 0, 0).getZ() - centro.getZ()));
                if (dentro(baule)) {
                    // With y set to 0, getNearest gives the horizontal direction closest to the
                    // vector toward the centre.
                    Direction verso = Direction.getNearest(centro.getX() - baule.getX(), 0.0F, centro.getZ() - baule.getZ());
                    level.setBlock(baule, Blocks.CHEST.defaultBlockState()
                            .setValue(ChestBlock.FACING, verso), Block.UPDATE_CLIENTS);
                    // The chest gets a generator built from the seed itself, so its loot roll
                    // matches wherever it is placed.
                    RandomizableContainer.setBlockEntityLootTable(level, RandomSource.create(seme),
                            baule, BAULE);
                }
            }

            /** Ossa, teschi e foglie secche sul fondo della conca. */
            private void dintorni() {
                RandomSource r = RandomSource.create(seme ^ 0x1E0FL);

                // Each entry holds local dx, dz and an axis flag: 0 lays the bone along Z,
                // anything else along X, before rotation.
                int[][] osse = {{-3, 1, 0}, {2, -3, 1}, {-1, 5, 1}, {-5, -2, 0}};
                for (int[] o : osse) {
                    BlockPos p = sulFondo(o[0], o[1]);
                    if (p != null && level.isEmptyBlock(p)) {
                        metti(p, Blocks.BONE_BLOCK.defaultBlockState()
                                .setValue(RotatedPillarBlock.AXIS, ruota(o[2] == 0 ? Direction.Axis.Z : Direction.Axis.X)));
                    }
                }
                int[][] teste = {{-2, -4}, {4, 0}, {-5, 3}};
                for (int[] t : teste) {
                    // The facing is drawn before the emptiness check, so the stream stays aligned
                    // whether or not this chunk places the skull.
                    int verso = r.nextInt(16);
                    BlockPos p = sulFondo(t[0], t[1]);
                    if (p != null && level.isEmptyBlock(p)) {
                        metti(p, Blocks.SKELETON_SKULL.defaultBlockState()
                                .setValue(SkullBlock.ROTATION, verso));
                    }
                }

                // 26 tries in the local square from -6 to 6. All three draws happen before any
                // skip, for the same alignment reason.
                for (int i = 0; i < 26; i++) {
                    int dx = r.nextInt(13) - 6;
                    int dz = r.nextInt(13) - 6;
                    int n = r.nextInt(10);
                    BlockPos p = sulFondo(dx, dz);
                    // Needs an empty spot on top of a block that renders solid.
                    if (p == null || !level.isEmptyBlock(p)
                            || !level.getBlockState(p.below()).isSolidRender(level, p.below())) {
                        continue;
                    }
                    BlockState s = n < 6 ? ModBlocks.LEAF_LITTER.get().defaultBlockState()
                            : n < 8 ? Blocks.DEAD_BUSH.defaultBlockState()
                            : n < 9 ? Blocks.BROWN_MUSHROOM.defaultBlockState()
                            : Blocks.COBWEB.defaultBlockState();
                    // canSurvive discards decorations that this spot cannot hold.
                    if (s.canSurvive(level, p)) {
                        metti(p, s);
                    }
                }
            }

            private Direction.Axis ruota(Direction.Axis asse) {
                // Quarter turns swap X and Z; NONE and CLOCKWISE_180 keep the axis.
                boolean girato = giro == Rotation.CLOCKWISE_90 || giro == Rotation.COUNTERCLOCKWISE_90;
                return !girato ? asse : (asse == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            }

            private BlockPos sulFondo(int dx, int dz) {
                BlockPos b = pos(dx, 0, dz);
                // Returns null outside this chunk's columns or where the depth is 0, meaning
                // outside the bowl or at the rim.
                if (!riquadro.isInside(b.getX(), riquadro.minY(), b.getZ())
                        || profondita(dx, dz) == 0) {
                    return null;
                }
                // Because the floor is at y - 1 - depth, y - depth is the block just above the
                // floor.
                return new BlockPos(b.getX(), y - profondita(dx, dz), b.getZ());
            }

            private BlockPos aTerra(int dx, int dz) {
                BlockPos b = pos(dx, 0, dz);
                if (!riquadro.isInside(b.getX(), riquadro.minY(), b.getZ())) {
                    return null;
                }
                // The carved column's heightmap gives the first free y above its top block.
                return new BlockPos(b.getX(), level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, b.getX(), b.getZ()), b.getZ());
            }

            /** La Lupa, in fondo alla conca. */
            private void lupa() {
                // The mob stands at y - 3, just above the central floor at y - 4.
                BlockPos p = new BlockPos(centro.getX(), y - profondita(0, 0), centro.getZ());
                if (!dentro(p)) {
                    return;
                }
                // The entity type's create can return null; in that case no mob is spawned.
                Lupa lupa = ModEntities.SHE_WOLF.get().create(level.getLevel());
                if (lupa == null) {
                    return;
                }
                // Il muso verso l'imbocco della conca.
                BlockPos uscita = pos(0, 0, -RAGGIO_CONCA);
                // atan2 in degrees minus 90 turns the direction into yaw, where 0 faces +z.
                // Unrotated, the exit is 8 blocks toward -z, so atan2(-8,0) = -90° and the yaw is
                // -180, facing -z.
                float yaw = (float) (Mth.atan2(uscita.getZ() - p.getZ(), uscita.getX() - p.getX())
                        * Mth.RAD_TO_DEG) - 90.0F;
                lupa.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, yaw, 0.0F);
                lupa.setYHeadRot(yaw);
                // The bottom position is passed to the mob's tana before finalizeSpawn and before
                // the mob is added.
                lupa.tana(p);
                lupa.finalizeSpawn(level, level.getCurrentDifficultyAt(p),
                        MobSpawnType.STRUCTURE, null);
                level.addFreshEntityWithPassengers(lupa);
            }
        }
    }
}
