package it.darkforest.worldgen;

import it.darkforest.registry.ModStrutture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Dove si trovano le cime dei colli.
 *
 *  Il server cerca le cime vicine a ogni giocatore, cella per cella della
 *  griglia della struttura, e ricorda l'esito di ogni cella per mondo. Le
 *  cime trovate arrivano al client in un pacchetto. */
public final class Colli {

    /* Distanza massima, in blocchi, di una cima dal giocatore. */
    public static final int DISTANZA = 768;

    /* Ogni quanti tick si mandano le cime al giocatore. */
    private static final int OGNI = 40;

    /* Le cime note, sul lato del client. Si sostituiscono per intero a ogni
       pacchetto. */
    public static volatile List<BlockPos> noti = List.of();

    /* Memoria dei calcoli. Chiave di mondo, chiave di cella; il valore è
       l'esito della cella. Gli Optional vuoti si ricordano come i pieni.
       WeakHashMap fa il resto: quando un mondo scende, i suoi calcoli vanno. */
    private static final Map<ServerLevel, Map<Long, Optional<BlockPos>>> CELLE = new WeakHashMap<>();

    private Colli() {}

    /** Registra il pacchetto verso il client. */
    public static void rete(RegisterPayloadHandlersEvent event) {
        // Version "1" has to match on both sides. optional() lets a connection go ahead even when
        // the other side lacks this channel.
        var registro = event.registrar("1").optional();
        registro.playToClient(Pacchetto.TIPO, Pacchetto.CODEC, Colli::accoglie);
    }

    private static void accoglie(Pacchetto pacchetto, IPayloadContext contesto) {
        // The whole list is swapped in one assignment and never edited in place, so a reader sees
        // either the old list or the new one.
        noti = pacchetto.cime();
    }

    /** Ogni {@code OGNI} tick manda al giocatore le cime vicine. */
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer giocatore)) return;
        // With OGNI at 40 this runs every 40 of the player's own ticks, which is two seconds at 20
        // ticks per second. Players are spread out by their own tick counts.
        if (giocatore.tickCount % OGNI != 0) return;

        // Cells not yet in CELLE may load chunks up to STRUCTURE_STARTS during this tick. Later
        // calls for the same cells are answered from the map.
        PacketDistributor.sendToPlayer(giocatore,
            new Pacchetto(vicini(giocatore.serverLevel(), giocatore.blockPosition())));
    }

    /* ------------------------------------------------------------------
       La ricerca.
       ------------------------------------------------------------------ */

    public static List<BlockPos> vicini(ServerLevel mondo, BlockPos da) {
        var registro = mondo.registryAccess().registryOrThrow(Registries.STRUCTURE);
        var struttura = registro.getHolder(ModStrutture.STRUTTURA_COLLE).orElse(null);
        var trovati = new ArrayList<BlockPos>();
        // When the structure is not in the registry there are no hills, so the list is empty.
        if (struttura == null) return trovati;

        /* Contano solo le griglie a dispersione casuale della struttura. */
        var griglie = mondo.getChunkSource().getGeneratorState().getPlacementsForStructure(struttura);
        // Squared distances are compared, so no square root is needed: 768 × 768 = 589,824.
        int lontano2 = DISTANZA * DISTANZA;

        for (var piazzamento : griglie) {
            if (!(piazzamento instanceof RandomSpreadStructurePlacement griglia)) continue;
            int passo = griglia.spacing();
            /* Raggio in chunk, un po' oltre DISTANZA. */
            int raggio = 56;
            // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives:
            // block -1 is in chunk -1.
            int cx = da.getX() >> 4;
            int cz = da.getZ() >> 4;

            // floorDiv keeps negative cells right. With spacing 32, chunk -1 is in cell -1, where
            // plain division would give 0. For chunk 0 and spacing 32 the range is cells -2 to 1.
            for (int x = Math.floorDiv(cx - raggio, passo); x <= Math.floorDiv(cx + raggio, passo); x++)
                for (int z = Math.floorDiv(cz - raggio, passo); z <= Math.floorDiv(cz + raggio, passo); z++)
                    cella(mondo, struttura.value(), griglia, x, z).ifPresent(cima -> {
                        double dx = cima.getX() - da.getX();
                        double dz = cima.getZ() - da.getZ();
                        // Only the horizontal distance counts; the top's height is ignored.
                        if (dx * dx + dz * dz <= lontano2) trovati.add(cima);
                    });
        }
        return trovati;
    }

    /** La cima più vicina al punto. Si cerca ad anelli concentrici di celle,
     *  partendo dall'interno; trovata una cima, si guarda ancora un anello e
     *  ci si ferma. */
    public static Optional<BlockPos> piuVicino(ServerLevel mondo, BlockPos da, int anelloMassimo) {
        var registro = mondo.registryAccess().registryOrThrow(Registries.STRUCTURE);
        var struttura = registro.getHolder(ModStrutture.STRUTTURA_COLLE).orElse(null);
        if (struttura == null) return Optional.empty();

        BlockPos miglior = null;
        for (var piazzamento : mondo.getChunkSource().getGeneratorState().getPlacementsForStructure(struttura)) {
            if (!(piazzamento instanceof RandomSpreadStructurePlacement griglia)) continue;
            int passo = griglia.spacing();
            int cxg = Math.floorDiv(da.getX() >> 4, passo);
            int czg = Math.floorDiv(da.getZ() >> 4, passo);

            // Ring a is the square border at distance a from the start cell. It has one cell for a
            // = 0 and 8a cells after that.
            int ultimo = anelloMassimo;
            for (int a = 0; a <= ultimo; a++) {
                for (int x = cxg - a; x <= cxg + a; x++)
                    for (int z = czg - a; z <= czg + a; z++) {
                        // Inner cells were already seen on earlier rings.
                        if (Math.abs(x - cxg) != a && Math.abs(z - czg) != a) continue;
                        Optional<BlockPos> cima = cella(mondo, struttura.value(), griglia, x, z);
                        if (cima.isEmpty()) continue;
                        // Using the top's own Y makes this a horizontal distance.
                        if (miglior == null || cima.get().distToCenterSqr(da.getX(), cima.get().getY(), da.getZ())
                            < miglior.distToCenterSqr(da.getX(), miglior.getY(), da.getZ())) {
                            miglior = cima.get();
                        }
                    }
                /* Trovata una cima, basta un anello in più. */
                if (miglior != null && ultimo == anelloMassimo) ultimo = Math.min(anelloMassimo, a + 1);
            }
        }
        // Empty when the structure is not registered or no top lies within anelloMassimo rings.
        return Optional.ofNullable(miglior);
    }

    /** Una cella della griglia: se c'è un colle e dov'è la sua cima. Si
     *  calcola una sola volta per mondo. */
    private static Optional<BlockPos> cella(ServerLevel mondo, Structure colle,
                                            RandomSpreadStructurePlacement griglia, int x, int z) {
        var celle = CELLE.computeIfAbsent(mondo, m -> new HashMap<>());
        // asLong only packs the two cell coordinates into one key; these are cells, not chunks.
        long chiave = ChunkPos.asLong(x, z);
        var già = celle.get(chiave);
        // Empty results are stored too, so a cell is worked out at most once per world.
        if (già != null) return già;

        Optional<BlockPos> trovato = Optional.empty();
        // Cell × spacing is the cell's first chunk. From the seed, the placement picks which chunk
        // of the cell may hold the start.
        var posto = griglia.getPotentialStructureChunk(mondo.getSeed(), x * griglia.spacing(), z * griglia.spacing());
        /* Il chunk si apre solo se la struttura può esserci. */
        if (mondo.structureManager().checkStructurePresence(posto, colle, griglia, false)
                != StructureCheckResult.START_NOT_PRESENT) {
            // The chunk is loaded or generated only up to structure starts, which is enough to
            // read the start.
            var chunk = mondo.getChunk(posto.x, posto.z, ChunkStatus.STRUCTURE_STARTS);
            var partenza = chunk.getStartForStructure(colle);
            // Only a start whose first piece is a Colle.Pezzo gives a top.
            if (partenza != null && partenza.isValid() && !partenza.getPieces().isEmpty()
                    && partenza.getPieces().get(0) instanceof Colle.Pezzo pezzo) {
                trovato = Optional.of(pezzo.cima());
            }
        }
        celle.put(chiave, trovato);
        return trovato;
    }

    /* ------------------------------------------------------------------
       Il pacchetto.
       ------------------------------------------------------------------ */

    public record Pacchetto(List<BlockPos> cime) implements CustomPacketPayload {

        public static final Type<Pacchetto> TIPO = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lostway", "hills"));

        /* Tutte le cime vicine, senza un tetto al numero. */
        public static final StreamCodec<RegistryFriendlyByteBuf, Pacchetto> CODEC =
            BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list())
                .map(Pacchetto::new, Pacchetto::cime).cast();

        @Override
        public Type<Pacchetto> type() {
            return TIPO;
        }
    }
}
