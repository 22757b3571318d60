package it.darkforest.block;

import it.darkforest.entity.Dialoghi;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.Virgilio;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/**
 * La porta di Virgilio: si apre solo a chi ha vinto tutte le Fiere (o è in
 * creativa). Agli altri parla il Virgilio più vicino, se ce n'è uno, altrimenti
 * compare un messaggio con le Fiere che mancano. Non risponde alla pietrarossa.
 */
public class PortaVirgilio extends DoorBlock {

    /** Il raggio in cui si cerca un Virgilio attorno alla porta. */
    private static final double VOCE = 10.0;

    public PortaVirgilio(BlockSetType tipo, BlockBehaviour.Properties proprieta) {
        super(tipo, proprieta);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState stato, Level level, BlockPos pos, Player giocatore, BlockHitResult colpo) {
        // la decisione spetta al server.
        if (level.isClientSide) {
            // The client only reports success, and the open or locked outcome is decided on the
            // server.
            return InteractionResult.SUCCESS;
        }
        List<FiereVinte.Fiera> mancano = FiereVinte.mancanti(giocatore);
        // Creative players open the door even with Fiere still missing.
        if (!mancano.isEmpty() && !giocatore.isCreative()) {
            // la porta resta chiusa.
            level.playSound(null, pos, SoundEvents.WOODEN_DOOR_CLOSE, SoundSource.BLOCKS, 0.6f, 0.6f);
            // The search area is a cube reaching VOCE blocks past the door block on each side, 21
            // blocks wide. Inside it, the nearest Virgilio by distance to the block centre is
            // chosen.
            Virgilio virgilio = level.getEntitiesOfClass(Virgilio.class, new AABB(pos).inflate(VOCE)).stream()
                    .min(Comparator.comparingDouble(v -> v.distanceToSqr(pos.getCenter())))
                    .orElse(null);
            // The dialogue needs a ServerPlayer. Otherwise, or with no Virgilio in range, the
            // player gets the message instead.
            if (virgilio != null && giocatore instanceof ServerPlayer sp) {
                // il Virgilio più vicino apre il dialogo.
                Dialoghi.apri(sp, virgilio, true);
            } else {
                // nessun Virgilio vicino: il messaggio con le Fiere mancanti.
                giocatore.displayClientMessage(Component.translatable(
                        "message.lostway.virgil_door.locked", FiereVinte.elenco(mancano)), true);
            }
            return InteractionResult.CONSUME;
        }
        // The door toggles only by this click.
        setOpen(giocatore, level, stato, pos, !isOpen(stato));
        return InteractionResult.CONSUME;
    }

    /** Ignora i blocchi vicini: la pietrarossa non apre la porta. */
    @Override
    protected void neighborChanged(BlockState stato, Level level, BlockPos pos, Block vicino, BlockPos daPos, boolean muove) {
    }
}
