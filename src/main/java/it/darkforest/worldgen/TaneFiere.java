package it.darkforest.worldgen;

import it.darkforest.entity.FiereVinte;
import it.darkforest.registry.ModStrutture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

/**
 * Trovare le tane delle Fiere Vinte: la ricerca avanza a scatti, anello
 * per anello della griglia delle strutture intorno al punto di partenza,
 * e salta le tane vicine a quelle gia' svuotate.
 */
public final class TaneFiere {
    /** Anelli della griglia oltre i quali la ricerca si ferma. */
    private static final int ANELLI = 40;

    /** Una tana entro questo raggio da una svuotata conta come svuotata. */
    private static final int RAGGIO_SVUOTATA = 48;

    private TaneFiere() {}

    /**
     * Basta che sulla colonna il bioma sia buono in qualcuna delle quote
     * provate.
     */
    public static boolean biomaGiusto(Structure.GenerationContext context, int blockX,
                                      int blockZ) {
        // Three heights are sampled per column, each converted to quart coordinates; the column
        // passes as soon as any one of them has a valid biome.
        for (int blockY : new int[] {64, 80, 100}) {
            Holder<Biome> bioma = context.biomeSource().getNoiseBiome(
                    QuartPos.fromBlock(blockX), QuartPos.fromBlock(blockY),
                    QuartPos.fromBlock(blockZ), context.randomState().sampler());
            if (context.validBiome().test(bioma)) return true;
        }
        return false;
    }

    /** La struttura della tana di ciascuna Fiera. */
    public static ResourceKey<Structure> struttura(FiereVinte.Fiera f) {
        return switch (f) {
            case LONZA -> ModStrutture.STRUTTURA_TANA_LONZA;
            case LEONE -> ModStrutture.STRUTTURA_TANA_LEONE;
            case LUPA -> ModStrutture.STRUTTURA_TANA_LUPA;
        };
    }

    /**
     * Esiti gia' noti, per mondo e struttura, chunk per chunk: un chunk
     * gia' controllato non si ricontrolla.
     */
    private static final Map<ServerLevel, Map<ResourceKey<Structure>, Map<Long, Optional<BlockPos>>>>
            CELLE = new WeakHashMap<>();

    /**
     * Incremental search state. Call avanza repeatedly until it returns true. trovata() then holds
     * the nearest non-emptied den, or null if none was found.
     */
    public static final class Cerca {
        private final FiereVinte.Fiera fiera;
        private final BlockPos da;
        private final List<BlockPos> svuotate;
        private final ResourceKey<Level> mondo;
        private Structure struttura;
        private RandomSpreadStructurePlacement griglia;
        private long seme;
        private int cx;
        private int cz;
        /**
         * Starts at -1 so that the first increment opens ring 0, the origin cell alone.
         */
        private int anello = -1;
        private int indice;
        /**
         * Empty at start, so the first loop pass immediately builds ring 0.
         */
        private List<int[]> celle = List.of();
        /** Ultimo anello da cercare: dopo un ritrovamento basta cercare fin li'. */
        private int ultimo = ANELLI;
        private BlockPos migliore;
        private double distanza = Double.MAX_VALUE;
        private boolean finita;

        public Cerca(ServerLevel level, BlockPos da, FiereVinte.Fiera fiera, List<BlockPos> svuotate) {
            this.fiera = fiera;
            this.da = da.immutable();
            // Copied, so the caller changing its list later does not affect this search.
            this.svuotate = List.copyOf(svuotate);
            this.mondo = level.dimension();
        }

        public FiereVinte.Fiera fiera() { return fiera; }
        public BlockPos da() { return da; }
        public ResourceKey<Level> mondo() { return mondo; }
        public BlockPos trovata() { return migliore; }

        /**
         * Un giro di cerca. Ritorna true a caccia finita, false quando il
         * tempo concesso e' scaduto; con tempo non positivo non c'e' limite.
         */
        public boolean avanza(ServerLevel level, long nanosecondi) {
            if (finita) return true;
            // The structure and its grid are resolved only once. A failure ends the search for
            // good.
            if (struttura == null && !prepara(level)) {
                finita = true; // niente tane in questa dimensione
                return true;
            }
            // When nanosecondi <= 0 the deadline is never checked.
            long fine = System.nanoTime() + nanosecondi;
            // The cache is shared by every search on the same level and structure. It stores raw
            // results regardless of svuotate, so searches with different emptied lists can share
            // it.
            Map<Long, Optional<BlockPos>> note = CELLE
                    .computeIfAbsent(level, l -> new HashMap<>())
                    .computeIfAbsent(struttura(fiera), k -> new HashMap<>());
            while (nanosecondi <= 0 || System.nanoTime() < fine) {
                if (indice >= celle.size()) {
                    // Uses > rather than >=, so the ring equal to the limit is still scanned
                    // (rings 0 to 40 inclusive).
                    if (++anello > Math.min(ANELLI, ultimo)) {
                        finita = true;
                        return true;
                    }
                    celle = anello(anello);
                    indice = 0;
                    continue;
                }
                int[] c = celle.get(indice++);
                // cx and cz are chunk coordinates. Each ring offset moves one grid spacing, and
                // the placement picks the candidate chunk for that cell from the seed.
                ChunkPos chunk = griglia.getPotentialStructureChunk(seme,
                        cx + griglia.spacing() * c[0], cz + griglia.spacing() * c[1]);
                // A missing key means the chunk was never checked. Optional.empty() records a
                // checked chunk with no den.
                Optional<BlockPos> nota = note.get(chunk.toLong());
                if (nota == null) {
                    nota = Optional.ofNullable(presente(level, level.structureManager(),
                            struttura, griglia, chunk));
                    note.put(chunk.toLong(), nota);
                }
                BlockPos pos = nota.orElse(null);
                if (pos == null || svuotata(pos, svuotate)) continue;
                // Distance is horizontal only, because the den's Y is replaced with the origin's.
                double d = da.distSqr(new BlockPos(pos.getX(), da.getY(), pos.getZ()));
                if (d < distanza) {
                    distanza = d;
                    migliore = pos;
                    // una tana piu' vicina puo' stare al piu' nell'anello successivo
                    ultimo = Math.min(ultimo, anello + 1);
                }
            }
            return false;
        }

        /**
         * Fails when the structure is not registered, or when this dimension's generator has no
         * random-spread placement for it.
         */
        private boolean prepara(ServerLevel level) {
            Holder<Structure> h = level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                    .getHolder(TaneFiere.struttura(fiera)).orElse(null);
            if (h == null) return false;
            for (StructurePlacement p
                    : level.getChunkSource().getGeneratorState().getPlacementsForStructure(h)) {
                if (p instanceof RandomSpreadStructurePlacement g) {
                    this.struttura = h.value();
                    this.griglia = g;
                    this.seme = level.getChunkSource().getGeneratorState().getLevelSeed();
                    this.cx = SectionPos.blockToSectionCoord(da.getX());
                    this.cz = SectionPos.blockToSectionCoord(da.getZ());
                    return true;
                }
            }
            return false;
        }

        /**
         * The cells on the square perimeter at Chebyshev distance anello. Ring 0 is {0,0} alone,
         * and ring n has 8n cells; for example, ring 2 has 25 - 9 = 16.
         */
        private static List<int[]> anello(int anello) {
            List<int[]> lista = new ArrayList<>();
            for (int i = -anello; i <= anello; i++) {
                for (int j = -anello; j <= anello; j++) {
                    if (Math.abs(i) == anello || Math.abs(j) == anello) lista.add(new int[] {i, j});
                }
            }
            return lista;
        }
    }

    /**
     * Se una tana parte da quel chunk, e dov'e'; altrimenti null.
     */
    private static BlockPos presente(ServerLevel level, StructureManager strutture,
                                     Structure struttura, StructurePlacement griglia,
                                     ChunkPos chunk) {
        StructureCheckResult esito = strutture.checkStructurePresence(chunk, struttura, griglia, false);
        if (esito == StructureCheckResult.START_NOT_PRESENT) return null;
        // The locate position of the candidate chunk is returned, not the exact start.
        if (esito == StructureCheckResult.START_PRESENT) return griglia.getLocatePos(chunk);
        // esito incerto: si guarda l'inizio della struttura nel chunk
        ChunkAccess c = level.getChunk(chunk.x, chunk.z, ChunkStatus.STRUCTURE_STARTS);
        StructureStart inizio = strutture.getStartForStructure(SectionPos.bottomOf(c), struttura, c);
        return inizio != null && inizio.isValid() ? griglia.getLocatePos(inizio.getChunkPos())
                : null;
    }

    /** Vero se la tana cade entro RAGGIO_SVUOTATA da una gia' svuotata. */
    private static boolean svuotata(BlockPos tana, List<BlockPos> svuotate) {
        for (BlockPos s : svuotate) {
            double dx = s.getX() - tana.getX(), dz = s.getZ() - tana.getZ();
            // Compares squared horizontal distance (48 * 48 = 2304), so a den exactly 48 blocks
            // away also counts as emptied.
            if (dx * dx + dz * dz <= RAGGIO_SVUOTATA * RAGGIO_SVUOTATA) return true;
        }
        return false;
    }
}
