/*
 * Builds a den: a rounded rock mound with a hollow cave, an entrance tunnel, and plants around it.
 * findGenerationPoint accepts a chunk only when TaneFiere.biomaGiusto agrees and five surface
 * samples are dry and lie within 5 blocks of each other. It then stores the centre, a random
 * rotation and a seed in a single Pezzo, which saves those three values to NBT. For each chunk it
 * touches, the piece builds a Costruttore that works in local offsets (dx, h, dz) rotated about
 * the centre and writes only inside that chunk's box. All randomness comes from the stored seed
 * and per-column seeds, so separate chunk passes agree on shared shapes such as mound heights.
 */
package it.darkforest.worldgen;

import com.mojang.serialization.MapCodec;

import it.darkforest.block.FunghiLuminosi;
import it.darkforest.block.Rovo;
import it.darkforest.block.RovoAlto;
import it.darkforest.entity.Lonza;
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
import net.minecraft.world.level.block.VineBlock;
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
 * La tana della Lonza: un cumulo di roccia coperto di vegetazione, forato da
 * una caverna e da un cunicolo d'ingresso.
 *
 * Si costruisce a colonne, a partire dall'altezza del suolo: ogni colonna è
 * alta secondo un profilo emisferico, con la cima coperta di muschio e terra;
 * la caverna è scavata al posto delle colonne centrali e il cunicolo si apre
 * davanti.
 *
 * Dentro ossa, teschio, funghi luminosi e un baule; dai bordi ricadono rovi
 * rampicanti, e intorno crescono rovi e more.
 */
public class TanaLonza extends Structure {

    /**
     * Built by simpleCodec from the StructureSettings alone, matching the single-argument
     * constructor below.
     */
    public static final MapCodec<TanaLonza> CODEC = simpleCodec(TanaLonza::new);

    /** Il bottino del baule della tana. */
    private static final ResourceKey<LootTable> BAULE = ResourceKey.create(Registries.LOOT_TABLE,
            ResourceLocation.fromNamespaceAndPath("lostway", "chests/lonza_den"));

    public TanaLonza(StructureSettings impostazioni) {
        super(impostazioni);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        ChunkPos chunk = context.chunkPos();
        // The chunk's middle block is both the sampling origin and, later, the x and z of the den
        // centre.
        int x = chunk.getMiddleBlockX();
        int z = chunk.getMiddleBlockZ();
        ChunkGenerator gen = context.chunkGenerator();
        LevelHeightAccessor altezze = context.heightAccessor();
        RandomState rs = context.randomState();
        // The biome test runs first, so rejected chunks skip the height sampling below.
        if (!TaneFiere.biomaGiusto(context, x, z)) return Optional.empty();
        // Nei punti campione il terreno deve essere abbastanza piano e senza
        // acqua sopra il fondo.
        int minimo = Integer.MAX_VALUE;
        // minimo and massimo start at the opposite integer extremes, so the first sample sets
        // both; afterwards they hold the spread of surface heights.
        int massimo = Integer.MIN_VALUE;
        // Samples the chunk middle and four points offset by 8 blocks on both x and z, about 11
        // blocks away diagonally.
        for (int[] o : new int[][] {{0, 0}, {-8, -8}, {8, -8}, {-8, 8}, {8, 8}}) {
            int sopra = gen.getFirstFreeHeight(x + o[0], z + o[1],
                    Heightmap.Types.WORLD_SURFACE_WG, altezze, rs);
            int fondo = gen.getFirstFreeHeight(x + o[0], z + o[1],
                    Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs);
            // A floor heightmap lower than the surface heightmap means fluid or another non-solid
            // block sits above the ground at this sample, so the chunk is rejected.
            if (fondo < sopra) return Optional.empty();
            minimo = Math.min(minimo, sopra);
            massimo = Math.max(massimo, sopra);
        }
        // Example: surface heights 64, 66, 63, 68 and 65 give a spread of 68 - 63 = 5 and pass; a
        // single sample at 69 makes it 6 and the chunk is rejected.
        if (massimo - minimo > 5) return Optional.empty();

        // The centre's y is the first free height at the chunk middle, so the den floor rests on
        // the terrain there.
        BlockPos centro = new BlockPos(x,
                gen.getFirstFreeHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, altezze, rs), z);
        // The rotation is drawn before the seed from the same context random; swapping the two
        // draws would change both for a given world seed.
        Rotation giro = Rotation.getRandom(context.random());
        long seme = context.random().nextLong();
        // The piece receives only the centre, rotation and seed; every later shape is rebuilt from
        // these three values.
        return Optional.of(new GenerationStub(centro, builder ->
                builder.addPiece(new Pezzo(centro, giro, seme))));
    }

    @Override
    public StructureType<?> type() {
        return ModStrutture.TANA_LONZA.get();
    }

    /** Il pezzo della tana: il cumulo di roccia, la caverna e le pertinenze. */
    public static class Pezzo extends StructurePiece {

        /** Quanto si allarga la tana a partire dal centro. */
        private static final int RAGGIO = 15;

        private final BlockPos centro;
        private final Rotation giro;
        private final long seme;

        Pezzo(BlockPos centro, Rotation giro, long seme) {
            // The box reaches RAGGIO = 15 blocks each way horizontally, and from 6 below to 10
            // above the centre. Being square about the centre, it holds every rotated offset up to
            // 15, the trail at dz -14 included.
            super(ModStrutture.PEZZO_TANA_LONZA.get(), 0, new BoundingBox(
                    centro.getX() - RAGGIO, centro.getY() - 6, centro.getZ() - RAGGIO,
                    centro.getX() + RAGGIO, centro.getY() + 10, centro.getZ() + RAGGIO));
            this.centro = centro;
            this.giro = giro;
            this.seme = seme;
        }

        /**
         * Rebuilds a saved piece. The keys read here must match those written by
         * addAdditionalSaveData; the superclass constructor restores the rest of the piece from
         * the same tag.
         */
        public Pezzo(CompoundTag tag) {
            super(ModStrutture.PEZZO_TANA_LONZA.get(), tag);
            this.centro = new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ"));
            // The rotation is stored as its ordinal, so the saved number indexes
            // Rotation.values(); a value outside 0..3 would throw ArrayIndexOutOfBoundsException.
            this.giro = Rotation.values()[tag.getInt("Giro")];
            this.seme = tag.getLong("Seme");
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            tag.putInt("CX", centro.getX());
            tag.putInt("CY", centro.getY());
            tag.putInt("CZ", centro.getZ());
            // Saved as an ordinal to pair with the Rotation.values() lookup in the tag
            // constructor.
            tag.putInt("Giro", giro.ordinal());
            tag.putLong("Seme", seme);
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager strutture, ChunkGenerator gen,
                                RandomSource random, BoundingBox riquadro, ChunkPos chunk, BlockPos perno) {
            // Each call builds a fresh Costruttore bound to this call's box. Because every shape
            // derives from seme and column coordinates, the parts built in neighbouring chunks
            // line up.
            new Costruttore(level, riquadro).costruisci();
        }

        /** L'opera che scolpisce il cumulo dentro il riquadro da generare. */
        private class Costruttore {
            private final WorldGenLevel level;
            private final BoundingBox riquadro;
            /** L'altezza del suolo della tana: il pavimento del cumulo. */
            private final int y;

            Costruttore(WorldGenLevel level, BoundingBox riquadro) {
                this.level = level;
                this.riquadro = riquadro;
                // y is fixed at the centre's height, so the whole den is built from one floor
                // level instead of following the local terrain.
                this.y = centro.getY();
            }

            // --- Trasformazioni della tana ---------------------------------

            /** Posizione reale di un punto della tana, ruotata col pezzo. */
            private BlockPos pos(int dx, int h, int dz) {
                // The rotation turns only the horizontal offset, about the y axis, so h stays a
                // plain height above the centre. Example: with CLOCKWISE_90, local (0, 0, -8)
                // becomes (8, 0, 0) from the centre.
                return centro.offset(new BlockPos(dx, h, dz).rotate(giro));
            }

            private boolean dentro(BlockPos p) {
                return riquadro.isInside(p);
            }

            private void metti(BlockPos p, BlockState stato) {
                // Every write here is clipped to the current chunk's box and uses UPDATE_CLIENTS
                // only, without the neighbour-update flag.
                if (dentro(p)) level.setBlock(p, stato, Block.UPDATE_CLIENTS);
            }

            /** L'aleatorio di una singola colonna: deterministico, non a cascata. */
            private RandomSource colonna(int dx, int dz) {
                // Each call returns a new generator seeded from seme plus large multiples of dx
                // and dz. The same column therefore gives the same sequence in any chunk pass and
                // any method; for (0, 0) the seed is seme itself.
                return RandomSource.create(seme + dx * 341873128712L + dz * 132897987541L);
            }

            // --- Il cumulo --------------------------------------------------

            /** Quanto è alto il cumulo sulla colonna (dx, dz). */
            private int altezzaCumulo(int dx, int dz) {
                // This is the Euclidean distance from the centre column; beyond 8 there is no
                // mound.
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d > 8.0) return 0;
                // The noise lies in [-0.6, 0.6) and is the first draw of the column's generator;
                // cumulo discards that same draw before choosing blocks.
                double rumore = (colonna(dx, dz).nextDouble() - 0.5) * 1.2;
                // Heights follow a flattened hemisphere of radius 8 scaled by 0.85. Example: at
                // the centre sqrt(64) * 0.85 = 6.8, so with noise the height is 6 or 7; at
                // distance 6, sqrt(28) * 0.85 is about 4.5, giving 4 or 5.
                int h = (int) Math.round(Math.sqrt(64.0 - d * d) * 0.85 + rumore);
                // Davanti, sopra il cunicolo, il cumulo è alto almeno 4.
                if (dz >= -7 && dz <= -5 && Math.abs(dx) <= 3) h = Math.max(h, 4);
                // Near the rim the rounded value can be -1, so it is clamped to 0, which callers
                // read as an empty column.
                return Math.max(h, 0);
            }

            /** La caverna, scavata al posto del cumulo. */
            private boolean caverna(int dx, int h, int dz) {
                double r2 = dx * dx + dz * dz;
                // The cave is an ellipsoid centred on the floor level, with horizontal radius 4.6
                // and vertical radius 4.4. At h = 0, columns up to dx² + dz² = 21 are hollow, so
                // (4, 2) is open and (3, 4) is not. At h = 4 only dx² + dz² up to 3 remain, and at
                // h = 5 nothing does.
                return (r2 / (4.6 * 4.6) + (h * h) / (4.4 * 4.4)) < 1.0;
            }

            /** Il cunicolo d'ingresso, davanti (dz negativo), più basso ai lati. */
            private boolean galleria(int dx, int h, int dz) {
                // The tunnel covers local dz -10 to -3 and dx -1 to 1. The middle column is open
                // for h 0 to 2 and the two sides for h 0 to 1, so the opening is three wide with a
                // taller centre.
                return dz <= -3 && dz >= -10 && Math.abs(dx) <= 1
                        && h >= 0 && (Math.abs(dx) == 0 ? h <= 2 : h <= 1);
            }

            private BlockState roccia(RandomSource r) {
                int n = r.nextInt(10);
                // The weights out of ten are 4 mossy cobblestone, 2 cobblestone, 2 stone, 1
                // andesite and 1 tuff.
                return n < 4 ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
                        : n < 6 ? Blocks.COBBLESTONE.defaultBlockState()
                        : n < 8 ? Blocks.STONE.defaultBlockState()
                        : n < 9 ? Blocks.ANDESITE.defaultBlockState()
                        : Blocks.TUFF.defaultBlockState();
            }

            private BlockState cima(RandomSource r) {
                int n = r.nextInt(6);
                // The weights out of six are 2 GLOOM_MOSS, 2 coarse dirt, 1 podzol and 1 mossy
                // cobblestone; this picks the top block of each mound column.
                return n < 2 ? ModBlocks.GLOOM_MOSS.get().defaultBlockState()
                        : n < 4 ? Blocks.COARSE_DIRT.defaultBlockState()
                        : n < 5 ? Blocks.PODZOL.defaultBlockState()
                        : Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            }

            private BlockState pavimento(RandomSource r) {
                int n = r.nextInt(6);
                // The weights out of six are 3 coarse dirt, 2 rooted dirt and 1 podzol; this picks
                // the layer just below the floor of each dug column.
                return n < 3 ? Blocks.COARSE_DIRT.defaultBlockState()
                        : n < 5 ? Blocks.ROOTED_DIRT.defaultBlockState()
                        : Blocks.PODZOL.defaultBlockState();
            }

            void costruisci() {
                // The order matters: the interior and vines rely on the rock and carved air from
                // cumulo, which would otherwise overwrite them, and the creature comes last, once
                // its cave is hollow.
                cumulo();
                interno();
                rampicanti();
                dintorni();
                lonza();
            }

            /** Il cumulo e la caverna, colonna per colonna. */
            private void cumulo() {
                // The loops run past the mound radius of 8 so the tunnel columns out to dz -10 are
                // included.
                for (int dx = -10; dx <= 10; dx++) {
                    for (int dz = -11; dz <= 10; dz++) {
                        BlockPos base = pos(dx, 0, dz);
                        // Only the horizontal position is tested (y is fixed at the box bottom),
                        // so a column is handled by the chunk pass whose box holds its x and z.
                        if (!riquadro.isInside(base.getX(), riquadro.minY(), base.getZ())) continue;
                        RandomSource r = colonna(dx, dz);
                        // Discarding the noise draw keeps the block choices below from reusing the
                        // value that set this column's height.
                        r.nextDouble(); // lo stesso sorteggio di altezzaCumulo
                        int alto = altezzaCumulo(dx, dz);
                        // This is the first free height of the terrain at this column, and it sets
                        // where the fill below starts.
                        int suolo = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, base.getX(), base.getZ());
                        // Columns with a mound or a tunnel floor get a foundation; plain columns
                        // beyond the rim are left as they are.
                        boolean scavo = alto > 0 || galleria(dx, 0, dz);

                        if (scavo) {
                            // Sotto la colonna si riempiono aria e fluidi con
                            // terra; lo strato più alto fa da pavimento.
                            for (int yy = Math.min(suolo, y) - 3; yy < y; yy++) {
                                // Example: with y = 64 and suolo = 62 the loop covers 59 to 63;
                                // with suolo above y it starts at y - 3 = 61.
                                BlockPos p = new BlockPos(base.getX(), yy, base.getZ());
                                // Below the top layer, existing solid blocks (not air and not
                                // fluid) are kept, so only holes and water under the den get dirt.
                                if (yy < y - 1 && !level.getBlockState(p).isAir()
                                        && level.getFluidState(p).isEmpty()) continue;
                                // The top layer y - 1 is always replaced with a floor block, so
                                // the cave and tunnel stand on dirt-like ground.
                                metti(p, yy == y - 1 ? pavimento(r) : Blocks.DIRT.defaultBlockState());
                            }
                        }

                        // La roccia della colonna, con la cima coperta.
                        for (int h = 0; h < alto; h++) {
                            // Rock runs from y up to y + alto - 1, and the last block comes from
                            // cima; a column of height 0 places nothing.
                            metti(new BlockPos(base.getX(), y + h, base.getZ()),
                                    h == alto - 1 ? cima(r) : roccia(r));
                        }

                        // L'aria della caverna e del cunicolo.
                        for (int h = 0; h <= 5; h++) {
                            // This runs after the rock, so the cave and tunnel shapes overwrite
                            // it. In tunnel columns beyond the mound, it also clears any terrain
                            // within the opening's height above y.
                            if (caverna(dx, h, dz) || galleria(dx, h, dz)) {
                                metti(new BlockPos(base.getX(), y + h, base.getZ()),
                                        Blocks.AIR.defaultBlockState());
                            }
                        }

                        // Un arbusto sulla cima, dove c'è spazio.
                        if (alto > 1 && !caverna(dx, alto, dz) && r.nextInt(7) == 0) {
                            // alto > 1 keeps shrubs off the thin rim, and the caverna test at
                            // height alto skips spots the ellipsoid would reach. The one-in-seven
                            // draw is made only when both tests pass.
                            BlockPos p = new BlockPos(base.getX(), y + alto, base.getZ());
                            // Half the time this is a BLACKBERRY_BUSH with ETA 1 to 3; otherwise
                            // it is a BRAMBLE_BUSH with MISURA 0 and VARIANTE 0 to 3.
                            BlockState pianta = r.nextBoolean()
                                    ? ModBlocks.BLACKBERRY_BUSH.get().defaultBlockState()
                                            .setValue(Rovo.ETA, 1 + r.nextInt(3))
                                    : ModBlocks.BRAMBLE_BUSH.get().defaultBlockState()
                                            .setValue(RovoAlto.MISURA, 0)
                                            .setValue(RovoAlto.VARIANTE, r.nextInt(4));
                            // The plant is kept only where its own canSurvive accepts the spot and
                            // the spot is empty; metti still drops it outside the box.
                            if (pianta.canSurvive(level, p) && level.isEmptyBlock(p)) metti(p, pianta);
                        }
                    }
                }
                // Un tronco di traverso sopra l'ingresso.
                BlockState tronco = ModBlocks.GLOOMWOOD.tronco.get().defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS,
                                giro == Rotation.NONE || giro == Rotation.CLOCKWISE_180
                                        ? Direction.Axis.X : Direction.Axis.Z);
                // Seven log blocks go at local height 3 across dz -7, just above the tunnel roof
                // at h 2, overwriting the rock of the raised front band. The axis is X for NONE
                // and CLOCKWISE_180 and Z for the quarter turns, so the log lies across the
                // opening whatever the rotation.
                for (int dx = -3; dx <= 3; dx++) metti(pos(dx, 3, -7), tronco);
            }

            /** La caverna: foglie, ossa, un teschio, un baule, funghi nel fondo. */
            private void interno() {
                // The interior uses a separate stream seeded with seme XOR a constant. Its draws
                // run in a fixed order, so adding or moving one reshuffles the scattered litter,
                // the skull rotation and the mushroom POSIZIONE values.
                RandomSource r = RandomSource.create(seme ^ 0x5eedL);
                // Foglie sul pavimento, più in fondo.
                for (int dx = -1; dx <= 1; dx++) {
                    // A fixed 3 by 3 patch at dz 1 to 3 lies at floor height h = 0, inside the
                    // cave ellipsoid.
                    for (int dz = 1; dz <= 3; dz++) {
                        metti(pos(dx, 0, dz), ModBlocks.LEAF_LITTER.get().defaultBlockState());
                    }
                }
                for (int i = 0; i < 6; i++) {
                    // Six extra spots are drawn in -3..3 each way. Both draws happen every time,
                    // but a spot is used only when caverna holds at floor height; for example (3,
                    // 3), with dx² + dz² = 18, is kept.
                    int dx = r.nextInt(7) - 3;
                    int dz = r.nextInt(7) - 3;
                    if (caverna(dx, 0, dz)) metti(pos(dx, 0, dz), ModBlocks.LEAF_LITTER.get().defaultBlockState());
                }
                // Ossa e un teschio sul pavimento.
                metti(pos(-3, 0, 0), Blocks.BONE_BLOCK.defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, ruota(Direction.Axis.Z)));
                // Both bones go through ruota, so their axis turns with the piece like the
                // positions from pos.
                metti(pos(2, 0, -2), Blocks.BONE_BLOCK.defaultBlockState()
                        .setValue(RotatedPillarBlock.AXIS, ruota(Direction.Axis.X)));
                // SkullBlock.ROTATION takes 16 values; the skull faces at random, independent of
                // the piece rotation.
                metti(pos(-2, 0, -2), Blocks.SKELETON_SKULL.defaultBlockState()
                        .setValue(SkullBlock.ROTATION, r.nextInt(16)));
                // Una colonna di tronco scortecciato.
                for (int h = 0; h <= 2; h++) {
                    // Three stripped log blocks stand at (3, 1), heights 0 to 2, all inside the
                    // cave (at h = 2, 10/21.16 + 4/19.36 is about 0.68).
                    metti(pos(3, h, 1), ModBlocks.GLOOMWOOD.troncoScortecciato.get().defaultBlockState());
                }
                // Il baule, rivolto verso il centro della caverna.
                BlockPos baule = pos(-3, 0, 2);
                // This check is needed because the chest is written with level.setBlock directly
                // instead of metti, and its loot must be set only when the block exists in this
                // pass.
                if (dentro(baule)) {
                    // getNearest picks the horizontal direction closest to the vector from the
                    // chest to the centre. Unrotated, local (-3, 0, 2) gives the vector (3, 0,
                    // -2), which resolves to EAST.
                    Direction verso = Direction.getNearest(
                            centro.getX() - baule.getX(), 0.0F, centro.getZ() - baule.getZ());
                    level.setBlock(baule,
                            Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, verso),
                            Block.UPDATE_CLIENTS);
                    // The loot table is attached with a generator seeded from seme alone, so the
                    // chest's loot seed is fixed for a given den.
                    RandomizableContainer.setBlockEntityLootTable(level,
                            RandomSource.create(seme), baule, BAULE);
                }
                // Funghi luminosi sul pavimento.
                int[][] funghi = {{-3, -2}, {3, -1}, {1, 4}, {3, -3}};
                for (int[] f : funghi) {
                    // The four fixed spots all lie in the cave at floor level; for example (1, 4)
                    // has 17 < 21.16. POSIZIONE takes a draw from 0 to 8.
                    metti(pos(f[0], 0, f[1]), ModBlocks.GLOWCAPS.get().defaultBlockState()
                            .setValue(FunghiLuminosi.POSIZIONE, r.nextInt(9)));
                }
            }

            /** Un asse ruotato col pezzo. */
            private Direction.Axis ruota(Direction.Axis asse) {
                boolean girato = giro == Rotation.CLOCKWISE_90 || giro == Rotation.COUNTERCLOCKWISE_90;
                // Quarter turns swap X and Z, while NONE and a half turn leave them alone; Y comes
                // back unchanged. Example: CLOCKWISE_90 turns Z into X.
                return girato ? (asse == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X) : asse;
            }

            /** Rovi rampicanti che ricadono dai bordi del cumulo. */
            private void rampicanti() {
                // The scan covers the mound's disc. Heights are recomputed with altezzaCumulo,
                // which yields the same values cumulo used.
                for (int dx = -8; dx <= 8; dx++) {
                    for (int dz = -8; dz <= 8; dz++) {
                        int alto = altezzaCumulo(dx, dz);
                        if (alto < 2) continue;
                        // The generator is seeded at the shifted coordinates (dx * 7 + 1, dz * 7 +
                        // 3) instead of (dx, dz); one column in three goes on.
                        RandomSource r = colonna(dx * 7 + 1, dz * 7 + 3);
                        if (r.nextInt(3) != 0) continue;
                        // La direzione verso l'esterno, lungo l'asse dominante.
                        int ox = Math.abs(dx) >= Math.abs(dz) ? Integer.signum(dx) : 0;
                        int oz = ox == 0 ? Integer.signum(dz) : 0;
                        // Only the centre column (0, 0) has no outward direction.
                        if (ox == 0 && oz == 0) continue;
                        int fuori = altezzaCumulo(dx + ox, dz + oz);
                        // Vines hang only where the neighbouring column is at least two blocks
                        // lower.
                        if (fuori >= alto - 1) continue;
                        if (galleria(dx + ox, 0, dz + oz)) continue; // niente rovi sull'ingresso
                        BlockPos qui = pos(dx, 0, dz);
                        BlockPos la = pos(dx + ox, 0, dz + oz);
                        // The direction is taken from the rotated positions, so it is in world
                        // space. The vine in the neighbour column gets the opposite face, the one
                        // turned back toward the mound.
                        Direction verso = Direction.getNearest(
                                la.getX() - qui.getX(), 0.0F, la.getZ() - qui.getZ());
                        BlockState rampicante = ModBlocks.BRAMBLE_VINES.get().defaultBlockState()
                                .setValue(VineBlock.getPropertyForFace(verso.getOpposite()), true);
                        int giu = 1 + r.nextInt(3);
                        // The vine hangs 1 to 3 blocks below alto - 1, but not below the
                        // neighbour's height. Example: alto = 5, fuori = 1 and giu = 2 give h = 4,
                        // 3, 2.
                        for (int h = alto - 1; h >= Math.max(fuori, alto - 1 - giu); h--) {
                            BlockPos p = la.above(h);
                            // Vines go only into empty blocks inside the box, written with
                            // setBlock directly.
                            if (dentro(p) && level.isEmptyBlock(p)) {
                                level.setBlock(p, rampicante, Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                }
            }

            /**
             * Rovi e more intorno al cumulo, una traccia di terra verso
             * l'ingresso e un teschio accanto. I rovi grandi lasciano libero
             * il fronte dell'ingresso.
             */
            private void dintorni() {
                // The surroundings use their own stream; as in the interior, the order of draws
                // fixes the result.
                RandomSource r = RandomSource.create(seme ^ 0xd1a7L);
                // I rovi grandi.
                for (int i = 0; i < 34; i++) {
                    double angolo = r.nextDouble() * Math.PI * 2;
                    // The radius runs from 9 to 13.5 in the local frame, just outside the mound's
                    // edge at 8.
                    double raggio = RAGGIO - 6 + r.nextDouble() * 4.5;
                    // MISURA is 2 half the time, otherwise 0 or 1.
                    int misura = r.nextFloat() < 0.5F ? 2 : r.nextInt(2);
                    int variante = r.nextInt(4);
                    // All four draws come before this test, so skipped attempts still consume
                    // their values. Adding 90 degrees and wrapping puts the value near zero when
                    // the angle is near 270, where sin is -1 and dz is negative. Example: 260
                    // becomes 350, wraps to -10, and is skipped.
                    if (Math.abs(Mth.wrapDegrees(Math.toDegrees(angolo) + 90)) < 28) continue; // l'ingresso (il fronte sta a -z)
                    int dx = (int) Math.round(Math.cos(angolo) * raggio);
                    int dz = (int) Math.round(Math.sin(angolo) * raggio);
                    BlockState rovo = ModBlocks.BRAMBLE_BUSH.get().defaultBlockState()
                            .setValue(RovoAlto.MISURA, misura)
                            .setValue(RovoAlto.VARIANTE, variante);
                    BlockPos p = aTerra(dx, dz);
                    // aTerra returns null outside the box; the spot must also be empty and
                    // accepted by the bush's canSurvive.
                    if (p == null || !level.isEmptyBlock(p) || !rovo.canSurvive(level, p)) continue;
                    // When RovoAlto.grande holds for the state, the block above must be empty too.
                    if (RovoAlto.grande(rovo) && !level.isEmptyBlock(p.above())) continue;
                    // The block above must also be inside the box before RovoAlto.piazza is
                    // called.
                    if (!dentro(p.above())) continue;
                    RovoAlto.piazza(level, rovo, p, Block.UPDATE_CLIENTS);
                }
                // Cespugli di more.
                for (int i = 0; i < 12; i++) {
                    double angolo = r.nextDouble() * Math.PI * 2;
                    // The radius runs from 8 to 14, and ETA is 2 or 3; unlike the brambles, these
                    // bushes have no entrance gap.
                    double raggio = RAGGIO - 7 + r.nextDouble() * 6;
                    int eta = 2 + r.nextInt(2);
                    int dx = (int) Math.round(Math.cos(angolo) * raggio);
                    int dz = (int) Math.round(Math.sin(angolo) * raggio);
                    BlockState mora = ModBlocks.BLACKBERRY_BUSH.get().defaultBlockState().setValue(Rovo.ETA, eta);
                    BlockPos p = aTerra(dx, dz);
                    if (p != null && level.isEmptyBlock(p) && mora.canSurvive(level, p)) metti(p, mora);
                }
                // Una traccia stretta di terra calpestata verso l'ingresso,
                // coperta solo in parte.
                for (int dz = -14; dz <= -9; dz++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        // Seeding at dx + 50 puts the path columns on coordinates outside the
                        // mound's -10 to 10 range.
                        RandomSource rc = colonna(dx + 50, dz);
                        BlockPos p = aTerra(dx, dz);
                        // About 7 columns in 10 are covered, when the draw is 0 to 6 out of 0 to
                        // 9; the rest stay as they were.
                        if (p == null || rc.nextInt(10) >= 7) continue;
                        // p is the first free block, so the block below it is the ground; it is
                        // replaced only when it is in the DIRT tag.
                        if (level.getBlockState(p.below()).is(BlockTags.DIRT))
                            metti(p.below(), Blocks.COARSE_DIRT.defaultBlockState());
                    }
                }
                // Un teschio accanto alla traccia.
                BlockPos teschio = aTerra(2, -12);
                // A skull goes at local (2, -12), beside the path, only on an empty spot above a
                // solid block; its rotation is the next draw of the surroundings stream.
                if (teschio != null && level.isEmptyBlock(teschio) && level.getBlockState(teschio.below()).isSolid()) {
                    metti(teschio, Blocks.SKELETON_SKULL.defaultBlockState()
                            .setValue(SkullBlock.ROTATION, r.nextInt(16)));
                }
            }

            /** La posizione di superficie di una colonna, o null fuori dal riquadro. */
            private BlockPos aTerra(int dx, int dz) {
                BlockPos b = pos(dx, 0, dz);
                // Only x and z are tested against the box; the returned y can lie outside it, so
                // callers still go through metti or dentro.
                if (!riquadro.isInside(b.getX(), riquadro.minY(), b.getZ())) return null;
                // WORLD_SURFACE_WG gives the first free y above the column, so the result is the
                // air block where a plant would stand.
                int suolo = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, b.getX(), b.getZ());
                return new BlockPos(b.getX(), suolo, b.getZ());
            }

            /** La Lonza nella caverna, rivolta verso l'ingresso, con la tana segnata. */
            private void lonza() {
                BlockPos p = pos(0, 0, 2);
                // Only the chunk pass whose box holds this spot adds the creature, so it is not
                // added once per chunk.
                if (!dentro(p)) return;
                Lonza lonza = ModEntities.LONZA.get().create(level.getLevel());
                // If create returns null, no creature is added.
                if (lonza == null) return;
                BlockPos ingresso = pos(0, 0, -8);
                // The yaw is the atan2 of the vector toward the entrance, converted to degrees by
                // 57.29578 and shifted by -90. Example: unrotated, the vector is (0, -10), atan2
                // gives -90 degrees, and the yaw becomes -180, facing -z toward the tunnel.
                float yaw = (float) (Mth.atan2(ingresso.getZ() - p.getZ(), ingresso.getX() - p.getX()) * 57.29578F) - 90.0F;
                // The creature is centred on the block with +0.5 on x and z, at floor height y.
                lonza.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, yaw, 0.0F);
                lonza.setYHeadRot(yaw);
                // tana receives the spawn point, which is on the cave floor.
                lonza.tana(p);
                // finalizeSpawn runs with the STRUCTURE spawn type and no group data before the
                // entity is added to the level.
                lonza.finalizeSpawn(level, level.getCurrentDifficultyAt(p), MobSpawnType.STRUCTURE, null);
                level.addFreshEntityWithPassengers(lonza);
            }
        }
    }
}
