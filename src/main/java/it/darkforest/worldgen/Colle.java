package it.darkforest.worldgen;

import com.mojang.serialization.MapCodec;

import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModStrutture;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * Il colle: un rilievo che si leva dal terreno appena fuori dalla selva, con un
 * sentiero a spirale che sale fino alla casa di Virgilio in cima.
 *
 * Tutta la forma è UNA funzione, e colonne e sentiero la interrogano.
 */
public class Colle extends Structure {

    public static final MapCodec<Colle> CODEC = simpleCodec(Colle::new);

    static final int PIANO = 11;

    // ── Il sentiero ──────────────────────────────────────────────────────────────
    //
    // Dal basso alla cima il sentiero fa più di un giro attorno al colle.

    /** Giri del sentiero attorno al colle. */
    private static final double GIRI = 1.3;

    /** Quanti punti descrivono la traccia del sentiero. */
    private static final int PUNTI = 900;

    /** Ogni quanti punti si preleva la quota reale del suolo. */
    private static final int OGNI = 4;

    public Colle(StructureSettings impostazioni) {
        super(impostazioni);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        ChunkPos pos = ctx.chunkPos();
        int x = pos.getMiddleBlockX();
        int z = pos.getMiddleBlockZ();

        ChunkGenerator gen = ctx.chunkGenerator();
        LevelHeightAccessor altezze = ctx.heightAccessor();
        RandomState rs = ctx.randomState();
        BiomeSource biomi = ctx.biomeSource();

        // ── Il centro: fuori dalla selva, ma con la selva attorno ─────────────────
        // Il centro dev'essere terra, non selva, e non oceano, fiume, spiaggia o monte.
        if (selva(bioma(biomi, rs, x, 72, z)) || !selvaIntorno(biomi, rs, x, z)) return Optional.empty();

        int suolo = terra(gen, x, z, altezze, rs);
        // Water at the centre rejects the site.
        if (suolo == Integer.MIN_VALUE) return Optional.empty();

        Holder<Biome> bioma = bioma(biomi, rs, x, suolo, z);
        if (selva(bioma)
                || bioma.value().getBaseTemperature() < 0.5F   // niente biomi freddi
                || bioma.is(BiomeTags.IS_OCEAN) || bioma.is(BiomeTags.IS_RIVER)
                || bioma.is(BiomeTags.IS_BEACH) || bioma.is(BiomeTags.IS_MOUNTAIN))
            return Optional.empty();

        // ── Attorno, entro 60 blocchi ─────────────────────────────────────────────
        // Niente acqua a 30 blocchi, niente selva a 30 e 60, e un dislivello contenuto.
        // La quota media dei punti diventa la base del colle.
        int min = suolo, max = suolo;
        long somma = suolo;
        int conti = 1;
        for (int raggio : new int[] {30, 60}) {
            for (int i = 0; i < 12; i++) {
                double a = Math.PI * 2 * i / 12;
                int px = x + (int) Math.round(Math.cos(a) * raggio);
                int pz = z + (int) Math.round(Math.sin(a) * raggio);
                int h = terra(gen, px, pz, altezze, rs);
                if (raggio <= 60) {
                    // Il punto nell'acqua vale come fosse sul fondo.
                    if (h == Integer.MIN_VALUE && raggio == 30) return Optional.empty();    // acqua subito, qui è la riva
                    int hh = h == Integer.MIN_VALUE
                            ? gen.getFirstFreeHeight(px, pz, Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs) - 1
                            : h;
                    min = Math.min(min, hh);
                    max = Math.max(max, hh);
                    somma += hh;
                    conti++;
                }
                // A water point's biome is read at sea level.
                Holder<Biome> b = bioma(biomi, rs, px, h == Integer.MIN_VALUE ? gen.getSeaLevel() : h, pz);
                if (raggio <= 60 && selva(b)) return Optional.empty();
            }
        }
        // Più di 20 blocchi di differenza attorno: terreno troppo irregolare.
        if (max - min > 20) return Optional.empty();

        // ── La selva più lontano (raggio 100-155) ─────────────────────────────────
        // Servono almeno tre punti di selva; la loro direzione media orienta il sentiero.
        int selvaLontana = 0; double vx = 0, vz = 0;
        for (int raggio : new int[] {100, 128, 155}) {
            for (int i = 0; i < 24; i++) {
                double a = Math.PI * 2 * i / 24;
                int px = x + (int) Math.round(Math.cos(a) * raggio);
                int pz = z + (int) Math.round(Math.sin(a) * raggio);
                int h = gen.getFirstFreeHeight(px, pz, Heightmap.Types.WORLD_SURFACE_WG, altezze, rs);
                if (selva(bioma(biomi, rs, px, h, pz))) {
                    selvaLontana++;
                    vx += Math.cos(a); vz += Math.sin(a);
                }
            }
        }
        if (selvaLontana < 3) return Optional.empty();

        RandomSource r = ctx.random();
        // The average covers the centre and the 24 ring points, 25 heights in all.
        int base = (int) Math.round((double) somma / conti);
        // altezza is 60 to 70 blocks and raggio is 88 to 100.
        int altezza = 60 + r.nextInt(11);     // eminenza alta, non un bernoccolo fra gli alberi
        int raggio = 88 + r.nextInt(13);
        // La cima e lo spazio sopra di essa devono stare entro il limite del mondo.
        if (base + altezza + 24 > altezze.getMaxBuildHeight()) return Optional.empty();

        // Il sentiero parte dal lato dove la selva è più fitta.
        double angolo = Math.atan2(vz, vx);
        int verso = r.nextBoolean() ? 1 : -1;
        long seme = r.nextLong();

        BlockPos centro = new BlockPos(x, base, z);
        Forma forma = new Forma(centro, altezza, raggio, angolo, verso, seme);

        // La quota reale del suolo lungo il sentiero: si prelevano i punti ogni OGNI,
        // poi si interpola.
        int[] campioni = new int[PUNTI / OGNI + 1];
        for (int i = 0; i < campioni.length; i++) {
            double[] p = forma.punto(Math.min(i * OGNI, PUNTI - 1));
            int px = Mth.floor(p[0]);
            int pz = Mth.floor(p[1]);
            campioni[i] = gen.getFirstFreeHeight(px, pz, Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs) - 1;
        }

        // La casa di Virgilio: in cima, voltata secondo la direzione d'arrivo del sentiero.
        double arrivo = angolo + verso * GIRI * Math.PI * 2;
        Pezzo colle = new Pezzo(forma, campioni);
        CasaVirgilio casa = new CasaVirgilio(colle.cima(), CasaVirgilio.versoLaPorta(
                Math.cos(arrivo), Math.sin(arrivo)), seme ^ 0xCA5AL);
        return Optional.of(new Structure.GenerationStub(new BlockPos(x, suolo, z), b -> {
            b.addPiece(colle);
            b.addPiece(casa);
        }));
    }

    /**
     * La quota della superficie asciutta del punto, o Integer.MIN_VALUE se lì la
     * superficie sta sopra il fondo, cioè c'è acqua.
     */
    private static int terra(ChunkGenerator gen, int x, int z, LevelHeightAccessor altezze, RandomState rs) {
        int sopra = gen.getFirstFreeHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, altezze, rs);
        int fondo = gen.getFirstFreeHeight(x, z, Heightmap.Types.OCEAN_FLOOR_WG, altezze, rs);
        // OCEAN_FLOOR_WG stops under fluid and WORLD_SURFACE_WG stops on top of it, so a lower
        // floor means water. The result is the top block, one below the first free height.
        return fondo < sopra ? Integer.MIN_VALUE : sopra - 1;
    }

    /** Almeno 2 dei punti a 100, 128 e 155 blocchi sono selva. */
    private static boolean selvaIntorno(BiomeSource biomi, RandomState rs, int x, int z) {
        int lontana = 0;
        for (int raggio : new int[] {100, 128, 155}) {
            for (int i = 0; i < 24; i++) {
                double a = Math.PI * 2 * i / 24;
                int px = x + (int) Math.round(Math.cos(a) * raggio);
                int pz = z + (int) Math.round(Math.sin(a) * raggio);
                // Counting stops at the second forest point. This check at height 72 is coarser
                // than the one findGenerationPoint runs later with real heights.
                if (selva(bioma(biomi, rs, px, 72, pz)) && ++lontana >= 2) return true;
            }
        }
        return false;
    }

    private static Holder<Biome> bioma(BiomeSource biomi, RandomState rs, int x, int y, int z) {
        return biomi.getNoiseBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(y), QuartPos.fromBlock(z), rs.sampler());
    }

    private static boolean selva(Holder<Biome> bioma) {
        return ModBiomes.TUTTI.stream().anyMatch(bioma::is);
    }

    @Override
    public StructureType<?> type() {
        return ModStrutture.COLLE.get();
    }

    // ══════════════════════════════════════════════════════════════════════════════
    // LA FORMA DEL MONTE
    // ══════════════════════════════════════════════════════════════════════════════
    //
    // Una sola funzione da cui colonne e sentiero ricavano le quote: un contorno
    // nodoso, un profilo che scende liscio al bordo e dorsi di rumore sul fianco.

    record Forma(BlockPos centro, int altezza, int raggio, double angolo, int verso, long seme) {

        /** Il raggio del colle in quella direzione: non un cerchio, ma un contorno nodoso. */
        double raggio(double a) {
            // The generator is rebuilt from seme on every call, so f1, f2 and f3 are the same
            // phases each time and the contour is a fixed function of the angle. The three terms
            // add at most 0.08 + 0.05 + 0.03 = 0.16, so the radius stays between 84% and 116% of
            // the base value.
            RandomSource r = RandomSource.create(seme);
            double f1 = r.nextDouble() * Math.PI * 2, f2 = r.nextDouble() * Math.PI * 2, f3 = r.nextDouble() * Math.PI * 2;
            return raggio * (1 + 0.08 * Math.sin(3 * a + f1) + 0.05 * Math.sin(5 * a + f2) + 0.03 * Math.sin(7 * a + f3));
        }

        /** 0 al centro, 1 al bordo del colle. */
        double t(double x, double z) {
            double dx = x - centro.getX(), dz = z - centro.getZ();
            double r = Math.sqrt(dx * dx + dz * dz);
            // Entro 11 blocchi dal centro t resta 0: lì la cima è piana.
            return Math.max(0, (r - PIANO) / (raggio(Math.atan2(dz, dx)) - PIANO));
        }

        /** Quota della cima del colle in quel punto. */
        double cima(double x, double z) {
            double t = t(x, z);
            // Outside the rim the height is negative infinity. Pendenza treats that as flat, and
            // superficie returns before it gets here.
            if (t >= 1) return Double.NEGATIVE_INFINITY;
            // Scende liscio fino al bordo, e sul bordo si appiattisce (tangente nulla).
            double f = (1 - t * t) * (1 - t * t);
            // I dorsi: gobbe di rumore che spariscono ai due bordi.
            double gobbe = rumore(x, z, 9.0, 1) * 2.4 * 4 * t * (1 - t);
            return centro.getY() + altezza * f + gobbe;
        }

        /**
         * Quota del terreno in colonna: la cima del colle, raccordata via via al suolo
         * esistente oltre t = 0.55, e mai sotto il suolo.
         */
        int superficie(double x, double z, int suolo) {
            double t = t(x, z);
            if (t >= 1) return suolo;
            double alto = cima(x, z);
            // The blend runs from the full hill at t = 0.55 to the existing ground at t = 1. At t
            // = 0.775 the argument is 0.5, so the column lies halfway between them.
            double peso = t <= 0.55 ? 1.0 : Mth.smoothstep((1 - t) / 0.45);
            return (int) Math.max(suolo, Math.round(suolo + (alto - suolo) * peso));
        }

        /** Quanto è ripido quel punto: la variazione della cima per blocco. */
        double pendenza(double x, double z) {
            double c = cima(x, z), cx = cima(x + 1, z), cz = cima(x, z + 1);
            if (Double.isInfinite(c) || Double.isInfinite(cx) || Double.isInfinite(cz)) return 0;
            return Math.sqrt((cx - c) * (cx - c) + (cz - c) * (cz - c));
        }

        /** Il punto i-esimo del sentiero: una spirale dal bordo verso il centro. */
        double[] punto(int i) {
            // s runs from 0 at the first point to 1 at the last. The path starts on the rim at 96%
            // of the contour and ends 10 blocks from the centre, inside the flat top, after 1.3
            // turns in the direction of verso.
            double s = i / (double) (PUNTI - 1);
            double a = angolo + verso * GIRI * Math.PI * 2 * s;
            double r = 10 + (raggio(a) * 0.96 - 10) * (1 - s);
            return new double[] {centro.getX() + 0.5 + Math.cos(a) * r, centro.getZ() + 0.5 + Math.sin(a) * r};
        }

        /** Rumore liscio in due dimensioni, deterministico da seme e coordinate. */
        double rumore(double x, double z, double passo, int canale) {
            double gx = x / passo, gz = z / passo;
            int x0 = Mth.floor(gx), z0 = Mth.floor(gz);
            double fx = gx - x0, fz = gz - z0;
            // The smoothstep weights keep the noise's slope continuous across lattice cells.
            fx = fx * fx * (3 - 2 * fx);
            fz = fz * fz * (3 - 2 * fz);
            double a = nodo(x0, z0, canale), b = nodo(x0 + 1, z0, canale);
            double c = nodo(x0, z0 + 1, canale), d = nodo(x0 + 1, z0 + 1, canale);
            return Mth.lerp(fz, Mth.lerp(fx, a, b), Mth.lerp(fx, c, d));
        }

        private double nodo(int x, int z, int canale) {
            long h = seme ^ (x * 341873128712L) ^ (z * 132897987541L) ^ (canale * -7046029254386353131L);
            h = (h ^ (h >>> 33)) * -49064778989728563L;
            h = (h ^ (h >>> 33)) * -4265267296055464877L;
            // The top 53 bits of the mixed hash become a double in [0, 1), which is then mapped to
            // [-1, 1). The same seed, lattice point and channel always give the same value.
            return ((h ^ (h >>> 33)) >>> 11) * (1D / (1L << 53)) * 2 - 1;
        }
    }

    // ══════════════════════════════════════════════════════════════════════════════
    // IL COLLE
    // ══════════════════════════════════════════════════════════════════════════════

    public static class Pezzo extends StructurePiece {
        private final Forma forma;
        private final int[] campioni;

        Pezzo(Forma forma, int[] campioni) {
            super(ModStrutture.PEZZO_COLLE.get(), 0, riquadro(forma));
            this.forma = forma;
            this.campioni = campioni;
        }

        public Pezzo(CompoundTag tag) {
            super(ModStrutture.PEZZO_COLLE.get(), tag);
            // The keys must match addAdditionalSaveData. The path samples are stored too, so a
            // reloaded piece builds the same path.
            this.forma = new Forma(new BlockPos(tag.getInt("CX"), tag.getInt("CY"), tag.getInt("CZ")),
                    tag.getInt("Altezza"), tag.getInt("Raggio"), tag.getDouble("Angolo"),
                    tag.getInt("Verso"), tag.getLong("Seme"));
            this.campioni = tag.getIntArray("Sentiero");
        }

        private static BoundingBox riquadro(Forma forma) {
            BlockPos c = forma.centro();
            // The 1.17 factor covers the 1.16 maximum of the contour from raggio(a). For example,
            // a base of 100 gives r = 119 blocks each way.
            int r = (int) Math.ceil(forma.raggio() * 1.17) + 2;   // i dorsi si spingono oltre il raggio base
            int in_giù = 40, in_su = 16;
            return new BoundingBox(c.getX() - r, c.getY() - in_giù, c.getZ() - r,
                    c.getX() + r, c.getY() + forma.altezza() + in_su, c.getZ() + r);
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
            tag.putInt("CX", forma.centro().getX());
            tag.putInt("CY", forma.centro().getY());
            tag.putInt("CZ", forma.centro().getZ());
            tag.putInt("Altezza", forma.altezza());
            tag.putInt("Raggio", forma.raggio());
            tag.putDouble("Angolo", forma.angolo());
            tag.putInt("Verso", forma.verso());
            tag.putLong("Seme", forma.seme());
            tag.putIntArray("Sentiero", campioni);
        }

        /** La cima: sopra il centro, un blocco oltre l'altezza del colle. */
        public BlockPos cima() {
            BlockPos c = forma.centro();
            // At the centre t is 0 and the ridges vanish, so the surface is exactly base +
            // altezza; this position is the first block above it.
            return new BlockPos(c.getX(), c.getY() + forma.altezza() + 1, c.getZ());
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager strutture, ChunkGenerator gen,
                                RandomSource r, BoundingBox pezzoChunk, ChunkPos chunk, BlockPos perno) {
            // pezzoChunk is the part of the piece inside the chunk being generated. Both the
            // column loop and every write are limited to it.
            new Costruttore(level, pezzoChunk).costruisci();
        }

        /**
         * Il costruttore tiene la traccia del SENTIERO precalcolata (posizione e quota
         * di ogni punto) e ne ricava la quota di ogni colonna. Fuori, dove il colle non
         * c'è più, non fa nulla.
         */
        private class Costruttore {
            private final WorldGenLevel level;
            private final BoundingBox riquadro;
            private final double[] sx = new double[PUNTI], sz = new double[PUNTI];
            private final int[] sy = new int[PUNTI];

            Costruttore(WorldGenLevel level, BoundingBox riquadro) {
                this.level = level;
                this.riquadro = riquadro;
                for (int i = 0; i < PUNTI; i++) {
                    double[] p = forma.punto(i);
                    sx[i] = p[0];
                    sz[i] = p[1];
                    // Interpolo fra i campioni tenendo il frazionale.
                    double k = i / (double) OGNI;
                    // With k up to 899 / 4 = 224.75, k0 reaches 224 and k1 reaches 225, the last
                    // sample. The caps only guard the upper end.
                    int k0 = Math.min((int) k, campioni.length - 1);
                    int k1 = Math.min(k0 + 1, campioni.length - 1);
                    int suolo = (int) Math.round(Mth.lerp(k - k0, campioni[k0], campioni[k1]));
                    sy[i] = forma.superficie(sx[i], sz[i], suolo);
                }
                // Nessun gradino: da un punto al successivo il sentiero scende al più di un blocco.
                for (int i = 1; i < PUNTI; i++) {
                    // Walking uphill, each point may drop at most one block below the previous
                    // one; rises are left as they are. One forward pass is enough because each
                    // point only looks back.
                    sy[i] = Math.max(sy[i], sy[i - 1] - 1);
                }
            }

            private RandomSource colonna(int x, int z) {
                // The generator is seeded from the column alone, so a column gets the same blocks
                // whichever chunk builds it and in whatever order.
                return RandomSource.create(forma.seme() + (x * 341873128712L) + (z * 132897987541L));
            }

            void costruisci() {
                for (int x = riquadro.minX(); x <= riquadro.maxX(); x++) {
                    for (int z = riquadro.minZ(); z <= riquadro.maxZ(); z++) {
                        RandomSource r = colonna(x, z);
                        colonna(x, z, r);
                    }
                }
            }

            private void colonna(int x, int z, RandomSource r) {
                double cx = x + 0.5, cz = z + 0.5;
                double t = forma.t(cx, cz);
                // Fuori dal monte si lascia il mondo com'è.
                if (t >= 1) return;

                // The existing ground here is the top solid block under any water.
                int suolo = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 1;
                int y = forma.superficie(cx, cz, suolo);

                // Sul sentiero la quota della traccia; accanto, al più un blocco sopra o sotto di essa.
                double dSent = minDist(cx, cz);
                // t > 0.02 keeps the path from overriding the summit plateau, where its last
                // points lie.
                boolean sentiero = dSent <= 1.5 && t > 0.02;
                if (sentiero) y = sy[vicino(cx, cz)];
                else if (dSent <= 2.7 && t > 0.02)
                    y = Mth.clamp(y, sy[vicino(cx, cz)] - 1, sy[vicino(cx, cz)] + 1);

                // Dove il colle non alza il suolo e il sentiero è lontano, non si tocca nulla.
                if (y <= suolo && !sentiero && dSent > 2.7) return;
                boolean pietra = !sentiero && forma.pendenza(cx, cz)
                        > 1.25 + 0.35 * forma.rumore(cx, cz, 6.0, 2);
                // Filling starts from the lower of the old ground and the new height, so a lowered
                // column still gets a three-block layer below its new top.
                int base = (y > suolo) ? suolo : y;
                // Si riempie dal suolo (o dalla nuova quota, se più bassa) meno tre blocchi fino in cima.
                int fino = base - 3;
                for (int yy = fino; yy <= y; yy++) {
                    BlockState stato;
                    int dalla_vetta = y - yy;
                    if (dalla_vetta == 0) {
                        stato = sentiero ? sentiero(r) : pietra ? roccia(r) : superficie(cx, cz, t, r);
                    } else if (dalla_vetta <= 3 && !pietra) {
                        stato = Blocks.DIRT.defaultBlockState();
                    } else {
                        // Sotto il suolo esistente la pietra profonda non si rimpiazza.
                        if (yy <= suolo && dalla_vetta > 3) continue;
                        stato = pietra(r);
                    }
                    mette(new BlockPos(x, yy, z), stato);
                }
                // Sopra la nuova quota si sgombra fino al vecchio suolo; sul sentiero e
                // accanto a esso anche quattro blocchi d'aria sopra.
                int sgombra = (sentiero || dSent <= 2.7) ? 4 : 0;
                // When the new height is below the old ground, everything up to the old ground is
                // cleared. Otherwise only the headroom near the path is cleared.
                int oltre = Math.max(suolo, y + sgombra);
                for (int yy = y + 1; yy <= oltre; yy++) {
                    BlockPos dove = new BlockPos(x, yy, z);
                    if (riquadro.isInside(dove) && !level.getBlockState(dove).isAir())
                        mette(dove, Blocks.AIR.defaultBlockState());
                }

                if (sentiero || pietra || dSent <= 2.7 || t >= 0.32) return;
                // Erba dorata verso la cima, più fitta vicino al centro.
                if (r.nextFloat() >= 0.06F + 0.30F * (1 - t / 0.32F)) return;
                BlockPos d = new BlockPos(x, y + 1, z);
                if (!level.getBlockState(d).isAir() || !level.getBlockState(d.above()).isAir()) return;
                // One plant in three is the two-block grass; both blocks it needs were just
                // checked to be air.
                if (r.nextInt(3) == 0) {
                    BlockState erba = ModBlocks.TALL_GOLDEN_GRASS.get().defaultBlockState();
                    mette(d, erba.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
                    mette(d.above(), erba.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
                } else {
                    mette(d, ModBlocks.GOLDEN_GRASS.get().defaultBlockState());
                }
            }

            private void mette(BlockPos pos, BlockState stato) {
                // Writes outside the chunk's box are dropped, and the clearing loop checks the
                // same box before reading.
                if (riquadro.isInside(pos)) level.setBlock(pos, stato, Block.UPDATE_CLIENTS);
            }

            /** La superficie: erba, con zone di terra grezza e di muschio. */
            private BlockState superficie(double x, double z, double t, RandomSource r) {
                double n = forma.rumore(x, z, 7.0, 3);
                if (n > 0.55 && t > 0.30) return Blocks.COARSE_DIRT.defaultBlockState();
                if (n < -0.60 && t > 0.45) return Blocks.MOSS_BLOCK.defaultBlockState();
                return Blocks.GRASS_BLOCK.defaultBlockState();
            }

            /** Il sentiero: terra battuta, pietra, ghiaia — una traccia tra le rocce. */
            private BlockState sentiero(RandomSource r) {
                int n = r.nextInt(20);
                if (n < 11) return Blocks.DIRT_PATH.defaultBlockState();
                if (n < 14) return Blocks.GRAVEL.defaultBlockState();
                if (n < 17) return Blocks.COARSE_DIRT.defaultBlockState();
                if (n < 19) return Blocks.COBBLESTONE.defaultBlockState();
                return Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            }

            /** La roccia dei pendii ripidi. */
            private BlockState roccia(RandomSource r) {
                int n = r.nextInt(10);
                if (n < 4) return Blocks.STONE.defaultBlockState();
                if (n < 6) return Blocks.ANDESITE.defaultBlockState();
                if (n < 8) return Blocks.MOSSY_COBBLESTONE.defaultBlockState();
                if (n < 9) return Blocks.COBBLESTONE.defaultBlockState();
                return Blocks.TUFF.defaultBlockState();
            }

            /** Il ventre del colle. */
            private BlockState pietra(RandomSource r) {
                int n = r.nextInt(12);
                if (n < 9) return Blocks.STONE.defaultBlockState();
                if (n < 11) return Blocks.ANDESITE.defaultBlockState();
                return Blocks.TUFF.defaultBlockState();
            }

            /** Distanza dal punto più vicino del sentiero. */
            private double minDist(double x, double z) {
                double min = Double.MAX_VALUE;
                for (int i = 0; i < PUNTI; i++) {
                    double dx = sx[i] - x, dz = sz[i] - z;
                    min = Math.min(min, dx * dx + dz * dz);
                }
                return Math.sqrt(min);
            }

            /** Indice del punto del sentiero più vicino. */
            private int vicino(double x, double z) {
                int migliore = 0;
                double min = Double.MAX_VALUE;
                for (int i = 0; i < PUNTI; i++) {
                    double dx = sx[i] - x, dz = sz[i] - z;
                    double d = dx * dx + dz * dz;
                    if (d < min) {
                        min = d;
                        migliore = i;
                    }
                }
                return migliore;
            }
        }
    }
}
