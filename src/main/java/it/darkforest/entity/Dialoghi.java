package it.darkforest.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.darkforest.DarkForest;
import it.darkforest.registry.ModItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Le conversazioni.
 * <p>
 * Ogni file JSON nella cartella dati {@code dialogue} è una conversazione: chi parla e i rami
 * da mostrare prima e dopo aver vinto le fiere. Qui restano la scelta del ramo e i pacchetti
 * fra client e server.
 */
public final class Dialoghi {

    /** La conversazione di Virgilio. */
    public static final ResourceLocation VIRGILIO =
            ResourceLocation.fromNamespaceAndPath("lostway", "virgil");

    /**
     * Filled only by Caricatore and emptied on every reload. The key is the file's id, so
     * Virgilio's conversation is the file whose id equals VIRGILIO.
     */
    private static final Map<ResourceLocation, Dialogo> CARICATI = new HashMap<>();

    private Dialoghi() {}

    public static void ricarica(AddReloadListenerEvent event) {
        event.addListener(new Caricatore());
    }

    /**
     * Il ramo per questo giocatore: "dopo" se ha vinto tutte le fiere, altrimenti "prima", o il
     * ramo senza bussola se non porta la bussola e il file ne ha uno.
     */
    private static Ramo ramo(ServerPlayer giocatore, Dialogo d) {
        // Having won every beast comes before the compass check: "after" is shown whether or not
        // the compass is carried.
        if (FiereVinte.mancanti(giocatore).isEmpty()) return d.dopo();
        boolean bussola = giocatore.getInventory().hasAnyMatching(i -> i.is(ModItems.BEAST_COMPASS.get()));
        // A file without "before_without_compass" falls back to "before" even when the compass is
        // missing.
        return bussola ? d.prima() : d.primaSenzaBussola().orElse(d.prima());
    }

    /** Apre la conversazione di Virgilio a questo giocatore. */
    public static void apri(ServerPlayer giocatore, Virgilio virgilio, boolean daDentro) {
        Dialogo d = CARICATI.get(VIRGILIO);
        // With no valid file under VIRGILIO nothing opens, and nothing is sent or logged here.
        if (d == null) return;
        Ramo r = ramo(giocatore, d);
        // True only when the pointing line is the first one, i.e. index 0; the branch default -1
        // gives false.
        virgilio.battuta(r.indica() == 0);
        // Only the chosen branch's lines travel. The entity id comes back in each Riga, so the
        // client must echo it unchanged.
        PacketDistributor.sendToPlayer(giocatore, new Apri(virgilio.getId(), d.nome(), daDentro, r.righe()));
    }

    public static void rete(RegisterPayloadHandlersEvent event) {
        // Same version string "1" as the beasts channel; optional() lets a side without this
        // channel still connect.
        PayloadRegistrar reg = event.registrar("1").optional();
        // Only stores the packet. A second one arriving before the screen reads it replaces the
        // first.
        reg.playToClient(Apri.TIPO, Apri.CODEC, (p, c) -> inArrivo = p);
        reg.playToServer(Riga.TIPO, Riga.CODEC, Dialoghi::riga);
    }

    /** Pacchetto appena giunto, in attesa che la schermata lo legga. */
    public static volatile Apri inArrivo;

    /**
     * The entity id and line index come from the client, so every check below is redone here.
     */
    private static void riga(Riga p, IPayloadContext c) {
        // Vale solo se Virgilio è entro 12 blocchi dal giocatore.
        if (!(c.player() instanceof ServerPlayer giocatore)
                || !(giocatore.level().getEntity(p.entita()) instanceof Virgilio virgilio)
                || virgilio.distanceTo(giocatore) > 12) return;
        Dialogo d = CARICATI.get(VIRGILIO);
        // The branch is chosen again at this moment, so a win that lands mid-conversation changes
        // which index is compared.
        if (d != null) virgilio.battuta(ramo(giocatore, d).indica() == p.riga());
    }

    // --- I dati, com'è scritto il JSON --------------------------------------

    /**
     * Un ramo di conversazione: le righe da mostrare e l'indice della riga che indica
     * ({@code -1} se nessuna).
     */
    public record Ramo(List<String> righe, int indica) {
        /**
         * "lines" is required; without "point" the index is -1.
         */
        static final Codec<Ramo> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.listOf().fieldOf("lines").forGetter(Ramo::righe),
                Codec.INT.optionalFieldOf("point", -1).forGetter(Ramo::indica)
        ).apply(i, Ramo::new));
    }

    /** Una conversazione: chi parla e i suoi rami. */
    public record Dialogo(
            String nome,
            Ramo prima,
            Optional<Ramo> primaSenzaBussola,
            Ramo dopo
    ) {
        /**
         * "speaker", "before" and "after" are required: a file missing one fails to parse and is
         * skipped.
         */
        static final Codec<Dialogo> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("speaker").forGetter(Dialogo::nome),
                Ramo.CODEC.fieldOf("before").forGetter(Dialogo::prima),
                Ramo.CODEC.optionalFieldOf("before_without_compass").forGetter(Dialogo::primaSenzaBussola),
                Ramo.CODEC.fieldOf("after").forGetter(Dialogo::dopo)
        ).apply(i, Dialogo::new));
    }

    private static class Caricatore extends SimpleJsonResourceReloadListener {
        Caricatore() { super(new Gson(), "dialogue"); }

        @Override
        protected void apply(Map<ResourceLocation, JsonElement> file, ResourceManager risorse, ProfilerFiller profilo) {
            // Cleared first so that files removed from the data pack disappear on reload.
            CARICATI.clear();
            // Parse errors are logged with the file id. A file that yields no result is skipped;
            // the others still load.
            file.forEach((id, json) -> Dialogo.CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(e -> DarkForest.LOGGER.error("Dialogo {} non valido: {}", id, e))
                    .ifPresent(d -> CARICATI.put(id, d)));
            DarkForest.LOGGER.info("Lostway: {} dialoghi caricati", CARICATI.size());
        }
    }

    // --- Il traffico client/server -------------------------------------------

    /**
     * Apre la conversazione sul client. Le righe del ramo sono già scelte dal server.
     */
    public record Apri(int entita, String nome, boolean daDentro, List<String> righe)
            implements CustomPacketPayload {
        public static final Type<Apri> TIPO = new Type<>(ResourceLocation.fromNamespaceAndPath("lostway", "dialogue"));
        /**
         * The wire order is the order of the fields listed here. The list is capped at 64 entries,
         * so a longer branch cannot be sent.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Apri> CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, Apri::entita,
                        ByteBufCodecs.STRING_UTF8, Apri::nome,
                        ByteBufCodecs.BOOL, Apri::daDentro,
                        ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list(64)), Apri::righe,
                        Apri::new);

        @Override
        public Type<Apri> type() { return TIPO; }
    }

    /** La riga mostrata dal client, mandata al server. */
    public record Riga(int entita, int riga) implements CustomPacketPayload {
        public static final Type<Riga> TIPO = new Type<>(ResourceLocation.fromNamespaceAndPath("lostway", "dialogue_line"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Riga> CODEC =
                StreamCodec.composite(ByteBufCodecs.VAR_INT, Riga::entita, ByteBufCodecs.VAR_INT, Riga::riga, Riga::new);

        @Override
        public Type<Riga> type() { return TIPO; }
    }
}
