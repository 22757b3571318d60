package it.darkforest.item;

import it.darkforest.worldgen.Colli;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * La mappa delle Colle di Sole: all'uso cerca la collina più vicina e rilascia una
 * mappa vera, col bersaglio rosso sul colle. Se non trova nulla nei paraggi, non
 * viene consumata.
 */
public class MappaColle extends Item {

    /** Scala della mappa (2 → 512 blocchi per lato). */
    private static final byte SCALA_MAPPA = 2;
    /** Raggio (in anelli) della ricerca della collina più vicina. */
    private static final int ANELLI = 40;

    public MappaColle(Properties proprieta) {
        super(proprieta);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player giocatore, InteractionHand mano) {
        ItemStack stack = giocatore.getItemInHand(mano);
        // The client does not search. The server does all the work and decides the outcome.
        if (!(level instanceof ServerLevel server)) return InteractionResultHolder.success(stack);

        // An empty result means no hill lies within ANELLI rings of the player.
        BlockPos cima = Colli.piuVicino(server, giocatore.blockPosition(), ANELLI).orElse(null);
        if (cima == null) {
            // nessuna collina nei paraggi: la mappa non si consuma
            giocatore.displayClientMessage(Component.translatable("message.lostway.hill_map.none"), true);
            // Returning fail leaves the stack untouched, so the item is not used up.
            return InteractionResultHolder.fail(stack);
        }

        // la mappa vera: creata attorno al colle, col bersaglio rosso sulla vetta
        ItemStack mappa = MapItem.create(server, cima.getX(), cima.getZ(), SCALA_MAPPA, true, true);
        MapItem.renderBiomePreviewMap(server, mappa); // disegna il terreno subito, come le mappe del villager
        MapItemSavedData.addTargetDecoration(mappa, cima, "+", MapDecorationTypes.RED_X);
        mappa.set(DataComponents.ITEM_NAME, Component.translatable("filled_map.lostway.sunlit_hill"));

        level.playSound(null, giocatore.getX(), giocatore.getY(), giocatore.getZ(),
                SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1f, 0.8f);
        level.playSound(null, giocatore.getX(), giocatore.getY(), giocatore.getZ(),
                SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.PLAYERS, 0.8f, 1f);
        giocatore.awardStat(Stats.ITEM_USED.get(this));
        stack.consume(1, giocatore);
        // If the last item was consumed, the map takes its place in the hand. Otherwise the map
        // goes to the inventory, or is dropped when the inventory is full.
        if (stack.isEmpty()) return InteractionResultHolder.consume(mappa);
        if (!giocatore.getInventory().add(mappa.copy())) giocatore.drop(mappa, false);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext contesto, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.translatable("item.lostway.hill_map.desc").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
