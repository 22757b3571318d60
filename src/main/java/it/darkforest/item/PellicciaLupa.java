package it.darkforest.item;

import it.darkforest.entity.Fitto;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * La Pelliccia della Lupa: finché la si indossa nella nebbia della foresta, gli
 * ostili non acquisiscono il giocatore oltre {@value #SCOPERTA} blocchi e perdono
 * la traccia oltre {@value #PERSO} blocchi. Chi è stato colpito dal giocatore non
 * dimentica.
 */
public class PellicciaLupa extends ArmorItem {

    /** Entro questa distanza dai mob ostili il giocatore è comunque scoperto, anche nella nebbia. */
    public static final double SCOPERTA = 4.5;
    /** Oltre questa distanza i mob che già lo bersagliano perdono il giocatore. */
    public static final double PERSO = 12.0;

    public PellicciaLupa(Holder<ArmorMaterial> materiale, Properties proprieta) {
        super(materiale, ArmorItem.Type.CHESTPLATE, proprieta);
    }

    /** Se chi indossa la Pelliccia della Lupa. */
    public static boolean indossata(LivingEntity chi) {
        return chi.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof PellicciaLupa;
    }

    /** Se il biome dove sta chi è la nebbia della foresta. */
    public static boolean nellaNebbia(LivingEntity chi) {
        return Fitto.fitto(chi.level().getBiome(chi.blockPosition()));
    }

    /** Se il bersaglio è nascosto a questo mob dentro la nebbia. */
    public static boolean nascosto(Mob chi, LivingEntity bersaglio) {
        // Squared distances avoid a square root (4.5² = 20.25). Only the mob's most recent
        // attacker counts as retaliation, so if another entity hits the mob after the player, the
        // mob can forget the player.
        return bersaglio instanceof Player p
                && indossata(p) && nellaNebbia(p)
                && chi.distanceToSqr(p) > SCOPERTA * SCOPERTA
                && chi.getLastHurtByMob() != p; // rappresaglia: chi è stato colpito non dimentica
    }

    /**
     * Nella nebbia gli ostili non acquisiscono il giocatore finché non si
     * avvicinano a SCOPERTA; chi lo bersaglia già non viene fermato.
     */
    public static void bersaglio(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Neutral and passive mobs are never affected. Only Enemy mobs can be blocked.
        if (!(mob instanceof Enemy)) return;
        if (!(event.getNewAboutToBeSetTarget() instanceof Player p)) return;
        // A mob that is already targeting this player is never cancelled here. Only a fresh
        // acquisition can be blocked.
        if (mob.getTarget() == p) return; // ti sta già bersagliando
        if (nascosto(mob, p)) event.setCanceled(true);
    }

    /**
     * Ogni mezzo secondo, gli ostili che bersagliano il giocatore da oltre PERSO
     * blocchi ne perdono la traccia, tranne chi è stato colpito da lui.
     */
    public static void seminare(PlayerTickEvent.Post event) {
        Player giocatore = event.getEntity();
        // Runs on the server only, every 10 ticks, and only while the pelt is worn inside the fog.
        if (giocatore.level().isClientSide || giocatore.tickCount % 10 != 0 || !indossata(giocatore) || !nellaNebbia(giocatore)) return;
        // The search box is axis-aligned and reaches 32 blocks around the player. A chasing mob
        // farther out than that on any axis keeps its target.
        for (Mob mob : giocatore.level().getEntitiesOfClass(Mob.class,
                giocatore.getBoundingBox().inflate(32.0),
                m -> m instanceof Enemy && m.getTarget() == giocatore)) {
            // The comparison is against 12² = 144. The same retaliation rule applies as in
            // nascosto.
            if (mob.distanceToSqr(giocatore) > PERSO * PERSO && mob.getLastHurtByMob() != giocatore)
                mob.setTarget(null);
        }
    }

    @Override
    public void appendHoverText(ItemStack oggetto, TooltipContext contesto, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.translatable("item.lostway.she_wolf_pelt.desc1").withStyle(ChatFormatting.GRAY));
        righe.add(Component.translatable("item.lostway.she_wolf_pelt.desc2").withStyle(ChatFormatting.DARK_GRAY));
    }
}
