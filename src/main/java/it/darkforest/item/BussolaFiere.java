package it.darkforest.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.FiereVinte.Fiera;
import it.darkforest.registry.ModComponenti;
import it.darkforest.registry.ModItems;
import it.darkforest.worldgen.TaneFiere;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * La bussola delle fiere: punta la prossima fiera mancante e, se nota, la
 * sua tana (cfr. FiereVinte, cfr. TaneFiere). La ricerca della tana gira
 * lato server, spalmata sui tick, e il risultato resta valido finche il
 * giocatore non si allontana o non scade.
 * Col tasto destro passa alla fiera mancante successiva; a fiere finite
 * diventa un memento di legno.
 */
public class BussolaFiere extends Item
{
    /** Stato puntato: la fiera cercata e, se trovata, la sua tana. */
    public record Stato(String fiera, Optional<GlobalPos> tana)
    {
        /**
         * Used when the stack has no compass component yet.
         */
        public static final Stato INIZIO = new Stato(Fiera.LONZA.id, Optional.empty());

        /**
         * "beast" and "den" are the stored field names. Renaming them makes existing compasses
         * fall back to defaults.
         */
        public static final Codec<Stato> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("beast").forGetter(Stato::fiera),
                GlobalPos.CODEC.optionalFieldOf("den").forGetter(Stato::tana)
        ).apply(i, Stato::new));

        public static final StreamCodec<ByteBuf, Stato> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Stato::fiera,
                ByteBufCodecs.optional(GlobalPos.STREAM_CODEC), Stato::tana,
                Stato::new
        );

        /**
         * An unknown or stale id falls back to LONZA rather than failing.
         */
        public Fiera quale()
        {
            for (Fiera f : Fiera.values())
                if (f.id.equals(fiera))
                    return f;
            return Fiera.LONZA;
        }
    }

    /** Esito di una ricerca conclusa (tana vuota: non trovata). */
    private record Ricerca(Fiera fiera, GlobalPos da, Optional<GlobalPos> tana, long quando) {}

    /** Le ultime ricerche concluse, per giocatore (lato server). */
    private static final Map<UUID, Ricerca> RICERCHE = new HashMap<>();
    /** Ricerche in corso: scansioni spalmate sui tick, un avanzamento al colpo. */
    private static final Map<UUID, TaneFiere.Cerca> IN_CORSO = new HashMap<>();
    /** Lavoro concesso alla ricerca a ogni avanzamento. */
    private static final long LAVORO = 2_000_000L;

    /**
     * Interval in ticks between needle updates; 20 ticks is one second.
     */
    private static final int OGNI = 20;
    /** Quanto basta distare dal punto di ricerca per ricercare di nuovo. */
    private static final double SPOSTAMENTO = 128.0;
    /** Dopo quanti tick si rifa la ricerca nello stesso punto (1 minuto). */
    private static final long SCADENZA = 1200L;

    public BussolaFiere(Properties proprieta)
    {
        super(proprieta);
    }

    public static Stato stato(ItemStack stack)
    {
        return stack.getOrDefault(ModComponenti.BUSSOLA.get(), Stato.INIZIO);
    }

    public static int colore(Fiera f)
    {
        return switch (f)
        {
            case LONZA -> 0xFFD448;
            case LEONE -> 0xFF4A22;
            case LUPA -> 0x5CD6FF;
        };
    }

    /** Tasto destro: passa alla prossima fiera mancante. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level livello, Player giocatore, InteractionHand mano)
    {
        ItemStack stack = giocatore.getItemInHand(mano);
        if (livello.isClientSide)
            return InteractionResultHolder.consume(stack);
        List<Fiera> mancano = FiereVinte.mancanti(giocatore);
        if (mancano.isEmpty())
            return InteractionResultHolder.consume(stack);
        int i = mancano.indexOf(stato(stack).quale());
        // If the current beast is no longer missing, indexOf gives -1, so (−1+1) % n picks the
        // first missing beast. The modulo wraps from the last missing beast back to the first.
        Fiera dopo = mancano.get((i + 1) % mancano.size());
        stack.set(ModComponenti.BUSSOLA.get(), new Stato(dopo.id, Optional.empty()));
        // Dropping the cached and running searches lets aggiorna start a fresh scan for the new
        // beast.
        RICERCHE.remove(giocatore.getUUID());
        IN_CORSO.remove(giocatore.getUUID());
        if (giocatore instanceof ServerPlayer sp)
            aggiorna(stack, (ServerLevel) livello, sp);
        livello.playSound(null, giocatore.blockPosition(), SoundEvents.LODESTONE_COMPASS_LOCK,
                SoundSource.PLAYERS, 0.8F, 0.9F + dopo.ordinal() * 0.15F);
        giocatore.displayClientMessage(Component.translatable("message.lostway.beast_compass.seeks",
                Component.translatable("message.lostway.beast." + dopo.id).withColor(colore(dopo))), true);
        return InteractionResultHolder.consume(stack);
    }

    /** Fa avanzare la ricerca in corso e ogni OGNI tick aggiorna la punta. */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entita, int posto, boolean inMano)
    {
        // Searches and needle updates run only on the server and only for players.
        if (!(level instanceof ServerLevel server) || !(entita instanceof ServerPlayer giocatore))
            return;
        // Ricerca in corso: avanza di un passo a ogni tick; cambiando mondo
        // viene abbandonata.
        TaneFiere.Cerca c = IN_CORSO.get(giocatore.getUUID());
        if (c != null)
        {
            if (c.mondo() != server.dimension())
                IN_CORSO.remove(giocatore.getUUID());
            else if (c.avanza(server, LAVORO))
            {
                IN_CORSO.remove(giocatore.getUUID());
                // The result stores where the scan started and when it ended. An empty den means
                // the scan found none.
                RICERCHE.put(giocatore.getUUID(), new Ricerca(c.fiera(),
                        GlobalPos.of(c.mondo(), c.da()),
                        Optional.ofNullable(c.trovata()).map(t -> GlobalPos.of(c.mondo(), t)),
                        server.getGameTime()));
                // A fiere finite non c'e punta da aggiornare: ci pensa
                // spegni al prossimo controllo.
                if (!FiereVinte.mancanti(giocatore).isEmpty())
                    aggiorna(stack, server, giocatore);
                // Skips the periodic check this tick, since the needle was just refreshed.
                return;
            }
        }
        // Adding the entity id spreads players across different ticks, so their compasses do not
        // all refresh together.
        if ((level.getGameTime() + giocatore.getId()) % OGNI != 0L)
            return;
        if (FiereVinte.mancanti(giocatore).isEmpty())
        {
            spegni(stack, giocatore);
            return;
        }
        aggiorna(stack, server, giocatore);
    }

    private static void aggiorna(ItemStack stack, ServerLevel level, ServerPlayer giocatore)
    {
        List<Fiera> mancano = FiereVinte.mancanti(giocatore);
        Stato s = stato(stack);
        Fiera f = s.quale();
        // Precondition: mancano is not empty. Every caller checks this first, otherwise get(0)
        // would throw.
        if (!mancano.contains(f))
            f = mancano.get(0);
        GlobalPos qui = GlobalPos.of(level.dimension(), giocatore.blockPosition());
        Ricerca r = RICERCHE.get(giocatore.getUUID());
        // A valid result still feeds the needle below even when it is far or expired. The old den
        // stays shown until the new scan ends.
        boolean valida = r != null && r.fiera() == f
                && r.da().dimension() == qui.dimension();
        // Lavoro pesante: solo se l'ultima ricerca non basta (assente, per
        // un'altra fiera o un altro mondo, troppo lontana, o scaduta).
        if (!valida || !r.da().pos().closerThan(qui.pos(), SPOSTAMENTO)
                || level.getGameTime() - r.quando() > SCADENZA)
        {
            // La scansione si avvia qui (una volta sola) e la porta avanti
            // inventoryTick, un passo per tick.
            TaneFiere.Cerca c = IN_CORSO.get(giocatore.getUUID());
            // A scan already running for the same beast and world is kept, so the once-a-second
            // calls do not restart its progress.
            if (c == null || c.fiera() != f || c.mondo() != qui.dimension())
                IN_CORSO.put(giocatore.getUUID(), new TaneFiere.Cerca(level,
                        giocatore.blockPosition(), f, FiereVinte.di(giocatore).tane()));
        }
        Stato nuovo = new Stato(f.id, valida ? r.tana() : Optional.empty());
        // Setting the component only on change avoids re-syncing the stack every second.
        if (!nuovo.equals(s))
            stack.set(ModComponenti.BUSSOLA.get(), nuovo);
    }

    /** A fiere finite la bussola lascia una memoria di legno nello slot. */
    private static void spegni(ItemStack stack, ServerPlayer giocatore)
    {
        Inventory inventario = giocatore.getInventory();
        for (int i = 0; i < inventario.getContainerSize(); i++)
        {
            // Comparison is by identity, so only the slot holding this very stack is replaced. If
            // it is in no slot, nothing happens.
            if (inventario.getItem(i) != stack)
                continue;
            inventario.setItem(i, new ItemStack(ModItems.WOOD_MEMENTO.get()));
            giocatore.level().playSound(null, giocatore.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 1.0F, 0.6F);
            giocatore.level().playSound(null, giocatore.blockPosition(),
                    SoundEvents.BELL_RESONATE, SoundSource.PLAYERS, 0.5F, 1.2F);
            giocatore.displayClientMessage(Component.translatable("message.lostway.beast_compass.spent")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC), true);
            RICERCHE.remove(giocatore.getUUID());
            IN_CORSO.remove(giocatore.getUUID());
            return;
        }
    }

    /** Chi esce dal mondo lascia le sue ricerche, che valgono solo per quel mondo. */
    public static void uscita(PlayerEvent.PlayerLoggedOutEvent event)
    {
        RICERCHE.remove(event.getEntity().getUUID());
        IN_CORSO.remove(event.getEntity().getUUID());
    }

    /**
     * L'animazione di riequipaggiamento parte solo cambiando posto o
     * oggetto, non a ogni cambio di componenti: aggiornare la punta non
     * deve far sobbalzare la bussola in mano.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack prima, ItemStack dopo, boolean cambioPosto)
    {
        // A slot change or a different item still animates.
        return cambioPosto || !ItemStack.isSameItem(prima, dopo);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext contesto,
                                List<Component> righe, TooltipFlag flag)
    {
        Stato s = stato(stack);
        Fiera f = s.quale();
        righe.add(Component.translatable("item.lostway.beast_compass.seeks",
                        Component.translatable("message.lostway.beast." + f.id).withColor(colore(f)))
                .withStyle(ChatFormatting.GRAY));
        if (s.tana().isEmpty())
            righe.add(Component.translatable("item.lostway.beast_compass.no_den")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        righe.add(Component.translatable("item.lostway.beast_compass.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
