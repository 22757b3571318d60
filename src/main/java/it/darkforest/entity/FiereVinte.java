package it.darkforest.entity;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Quali fiere ha vinto ogni giocatore e in quali tane. Le vittorie si salvano come attachment
 * del giocatore, si mandano al client e assegnano i progressi.
 */
public final class FiereVinte {

    private FiereVinte() {}

    /** Le tre fiere. */
    public enum Fiera {
        /**
         * These ids are saved in the attachment, sent to the client and used in translation and
         * advancement keys. Renaming one leaves saved wins under the old name.
         */
        LONZA("lonza"), LEONE("lion"), LUPA("she_wolf");

        /** Nome della fiera nei dati, nelle traduzioni e nei progressi. */
        public final String id;

        Fiera(String id) { this.id = id; }

        /** Il tipo di mob di questa fiera. */
        public net.minecraft.world.entity.EntityType<?> tipo() {
            return switch (this) {
                case LONZA -> it.darkforest.registry.ModEntities.LONZA.get();
                case LEONE -> it.darkforest.registry.ModEntities.LION.get();
                case LUPA -> it.darkforest.registry.ModEntities.SHE_WOLF.get();
            };
        }

        /** Il progresso di questa fiera. */
        public ResourceLocation progresso() {
            // LUPA gives lostway:beasts/she_wolf.
            return ResourceLocation.fromNamespaceAndPath("lostway", "beasts/" + id);
        }
    }

    /**
     * Le fiere vinte da un giocatore e le tane delle fiere vinte.
     */
    public record Vittorie(
            List<String> fiere,
            List<net.minecraft.core.BlockPos> tane
    ) {
        /** Valore di partenza, per l'AttachmentType. */
        public static final Vittorie NESSUNA = new Vittorie(List.of(), List.of());

        /** Forma in cui si salva. */
        public static final com.mojang.serialization.Codec<Vittorie> CODEC =
                RecordCodecBuilder.create(i -> i.group(
                        com.mojang.serialization.Codec.STRING.listOf()
                                .optionalFieldOf("beasts", List.of()).forGetter(Vittorie::fiere),
                        net.minecraft.core.BlockPos.CODEC.listOf()
                                .optionalFieldOf("dens", List.of()).forGetter(Vittorie::tane)
                ).apply(i, Vittorie::new));

        /** Se ha già vinto quella fiera. */
        public boolean ha(Fiera f) { return fiere.contains(f.id); }
    }

    public static Vittorie di(net.minecraft.world.entity.player.Player giocatore) {
        return giocatore.getData(it.darkforest.registry.ModAttachments.FIERE);
    }

    /** Le fiere che il giocatore non ha ancora vinto. */
    public static List<Fiera> mancanti(net.minecraft.world.entity.player.Player giocatore) {
        Vittorie v = di(giocatore);
        List<Fiera> mancano = new ArrayList<>();
        // Follows the declaration order: lonza, lion, she_wolf.
        for (Fiera f : Fiera.values()) if (!v.ha(f)) mancano.add(f);
        return mancano;
    }

    /** Una lista di fiere, parlata: "la lonza, il leone e la lupa". */
    public static net.minecraft.network.chat.Component elenco(List<Fiera> fiere) {
        var testo = net.minecraft.network.chat.Component.empty();
        for (int i = 0; i < fiere.size(); i++) {
            // One beast gives just its name. Two give "A and B", three give "A, B and C". An empty
            // list gives an empty component.
            if (i > 0) testo.append(net.minecraft.network.chat.Component.translatable(
                    i == fiere.size() - 1 ? "message.lostway.list.and" : "message.lostway.list.comma"));
            testo.append(net.minecraft.network.chat.Component.translatable("message.lostway.beast." + fiere.get(i).id));
        }
        return testo;
    }

    private static Fiera fiera(LivingEntity entita) {
        return entita instanceof Lonza ? Fiera.LONZA
                : entita instanceof Leone ? Fiera.LEONE
                : entita instanceof Lupa ? Fiera.LUPA : null;
    }

    // --- chi l'ha colpita ---
    //
    // Oltre a chi dà il colpo finale vince anche chi ha colpito la fiera di
    // recente ed è nei paraggi: qui si registra chi l'ha colpita e quando.

    private static final Map<UUID, Map<UUID, Long>> COLPI = new HashMap<>();

    /** Per quanti tick un colpo dà ancora diritto alla vittoria. */
    private static final long RICORDO = 600L;

    /** Registra che un giocatore ha colpito una fiera, e quando. */
    public static void colpo(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        LivingEntity entita = event.getEntity();
        // Only hits on a beast, counted server side.
        if (entita.level().isClientSide || fiera(entita) == null) return;
        if (!(event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer giocatore)) return;
        // A later hit overwrites the time, so the window counts from the last hit.
        COLPI.computeIfAbsent(entita.getUUID(), u -> new HashMap<>())
                .put(giocatore.getUUID(), entita.level().getGameTime());
    }

    private static net.minecraft.core.BlockPos tana(LivingEntity entita) {
        return entita instanceof Lonza lonza ? lonza.tana()
                : entita instanceof Leone leone ? leone.tana()
                : entita instanceof Lupa lupa ? lupa.tana() : null;
    }

    /**
     * Una fiera è morta: vince chi l'ha uccisa e chi l'ha colpita da poco ed è entro 64
     * blocchi.
     *
     * La lupa no: per lei vale la fuga.
     */
    public static void morte(net.neoforged.neoforge.event.entity.living.LivingDeathEvent event) {
        LivingEntity entita = event.getEntity();
        Fiera f = fiera(entita);
        // Removed before the checks, so the record is dropped on every death, the she-wolf's
        // included.
        Map<UUID, Long> colpi = COLPI.remove(entita.getUUID());
        // The she-wolf's win goes through fuga instead.
        if (entita.level().isClientSide || f == null || f == Fiera.LUPA) return;

        List<net.minecraft.server.level.ServerPlayer> vincitori = new ArrayList<>();
        if (event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer uccisore) {
            vincitori.add(uccisore);
        }
        // Anche chi è nei paraggi e l'ha colpita da poco.
        if (colpi != null) {
            // RICORDO is 600 ticks, 30 seconds at 20 ticks per second.
            long adesso = entita.level().getGameTime();
            for (net.minecraft.server.level.ServerPlayer p : entita.level().getEntitiesOfClass(
                    net.minecraft.server.level.ServerPlayer.class, entita.getBoundingBox().inflate(64.0))) {
                Long quando = colpi.get(p.getUUID());
                // The killer is already in the list and is not added twice.
                if (quando != null && adesso - quando <= RICORDO && !vincitori.contains(p)) vincitori.add(p);
            }
        }
        var tana = tana(entita);
        // tana may be null; then only the beast is recorded.
        vincitori.forEach(p -> vinci(p, f, tana));
    }

    /**
     * La lupa è fuggita: vincono i giocatori dell'evento.
     */
    public static void fuga(LupaInFuga event) {
        // Recent hits are not consulted for the she-wolf: the winners are exactly the event's
        // players.
        COLPI.remove(event.lupa().getUUID());
        var tana = tana(event.lupa());
        event.giocatori().forEach(p -> vinci(p, Fiera.LUPA, tana));
    }

    /**
     * Vittoria senza tana.
     */
    public static void vinci(net.minecraft.server.level.ServerPlayer giocatore, Fiera f) {
        vinci(giocatore, f, null);
    }

    /**
     * Vittoria, con la tana se c'è. Ogni fiera e ogni tana si contano una volta sola;
     * vinte tutte le fiere si assegna anche il progresso di tutte.
     */
    public static void vinci(net.minecraft.server.level.ServerPlayer giocatore, Fiera f, net.minecraft.core.BlockPos tana) {
        Vittorie v = di(giocatore);
        // Working copies. A new Vittorie is stored rather than the current lists being changed.
        List<String> fiere = new ArrayList<>(v.fiere());
        List<net.minecraft.core.BlockPos> tane = new ArrayList<>(v.tane());
        if (!fiere.contains(f.id)) fiere.add(f.id);
        // A copy is stored because the caller's position may be mutable.
        if (tana != null && !tane.contains(tana)) tane.add(tana.immutable());
        giocatore.setData(it.darkforest.registry.ModAttachments.FIERE, new Vittorie(List.copyOf(fiere), List.copyOf(tane)));
        // Sent and awarded even when the beast was already won. Awarding a completed criterion
        // changes nothing.
        manda(giocatore);
        assegna(giocatore, f.progresso());

        // Checked after storing, so the win that completes the set also grants beasts/all.
        if (mancanti(giocatore).isEmpty()) assegna(giocatore, TUTTE);
    }

    /**
     * Cancella tutte le vittorie e le tane del giocatore.
     */
    public static void azzera(net.minecraft.server.level.ServerPlayer giocatore) {
        // Sent afterwards so the client's list empties too.
        giocatore.setData(it.darkforest.registry.ModAttachments.FIERE, Vittorie.NESSUNA);
        manda(giocatore);
    }

    /** Le fiere vinte dal giocatore locale, come arrivate dal server. */
    private static volatile List<String> sulClient = List.of();

    /**
     * Le fiere appena vinte sul client, in attesa di essere festeggiate.
     */
    private static final Set<String> NUOVE = ConcurrentHashMap.newKeySet();
    private static volatile boolean arrivate;

    /** Se il giocatore locale ha vinto questa fiera. */
    public static boolean vintaSulClient(Fiera f) { return sulClient.contains(f.id); }

    /**
     * Vero una volta sola per ogni fiera appena vinta.
     */
    public static boolean festeggia(Fiera f) { return NUOVE.remove(f.id); }

    /**
     * Svuota lo stato del client.
     */
    public static void svuotaSulClient() {
        // With arrivate false again, the next list becomes the new starting state and is not
        // celebrated.
        sulClient = List.of(); NUOVE.clear(); arrivate = false;
    }

    private static void arrivo(Sync p) {
        // Il primo elenco dopo lo svuotamento è solo lo stato di partenza:
        // le fiere nuove si contano dagli elenchi successivi.
        if (arrivate) p.fiere().stream().filter(f -> !sulClient.contains(f)).forEach(NUOVE::add);
        // Replaced only after the comparison above, which needs the previous list.
        sulClient = List.copyOf(p.fiere());
        arrivate = true;
    }

    /** Le fiere vinte, dal server al client. */
    public record Sync(List<String> fiere) implements CustomPacketPayload {
        public static final Type<Sync> TIPO =
                new Type<>(ResourceLocation.fromNamespaceAndPath("lostway", "beasts"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Sync> CODEC =
                StreamCodec.composite(ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list(8)), Sync::fiere, Sync::new);

        @Override
        public Type<Sync> type() { return TIPO; }
    }

    private static void manda(net.minecraft.server.level.ServerPlayer giocatore) {
        // Only the names are sent; the dens stay on the server.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(giocatore, new Sync(di(giocatore).fiere()));
    }

    /** Chi entra riceve subito l'elenco delle fiere vinte. */
    public static void ingresso(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer giocatore) manda(giocatore);
    }

    public static void rete(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent event) {
        // sulClient, arrivate and NUOVE are read outside this handler, hence volatile and a
        // concurrent set.
        event.registrar("1").optional().playToClient(Sync.TIPO, Sync.CODEC, (p, c) -> arrivo(p));
    }

    public static final ResourceLocation TUTTE =
            ResourceLocation.fromNamespaceAndPath("lostway", "beasts/all");
    /**
     * Must match the criterion name in every beast advancement and in beasts/all.
     */
    public static final String CRITERIO = "defeated";

    /**
     * Assegna al giocatore il criterio {@link #CRITERIO} del progresso {@code id}, se esiste.
     */
    private static void assegna(net.minecraft.server.level.ServerPlayer giocatore, ResourceLocation id) {
        var progresso = giocatore.server.getAdvancements().get(id);
        // An advancement that does not exist is skipped without a message.
        if (progresso != null) giocatore.getAdvancements().award(progresso, CRITERIO);
    }
}
