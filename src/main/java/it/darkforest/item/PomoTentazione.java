/*
 * An always-edible food item whose eating grants a burst of buffs and schedules a later penalty.
 * finishUsingItem applies the buffs on the server and, for players, stores a due game time in the
 * player's persistent data; the per-tick handler dopo reads that key, and once the time is reached
 * clears it and applies nausea, weakness and hunger.
 */
package it.darkforest.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * La Mela della tentazione: forza, velocità, rigenerazione e assorbimento per
 * {@value #PIACERE} tick... e alla fine il conto: nausea, debolezza, fame.
 */
public class PomoTentazione extends Item {

    private static final String CONTO = "lostway:conto_della_tentazione";
    /** Ticks (1 min) del piacere prima del conto. */
    private static final int PIACERE = 20 * 60;

    public static final FoodProperties CIBO = new FoodProperties.Builder()
            .nutrition(6).saturationModifier(1.2f)
            .alwaysEdible()
            .build();

    public PomoTentazione(Properties proprieta) {
        super(proprieta.food(CIBO));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack oggetto, Level level, LivingEntity chi) {
        if (!level.isClientSide) {
            chi.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, PIACERE, 0));
            chi.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, PIACERE, 0));
            chi.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1));
            chi.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 1));
            // Only players get a due time; other entities keep the buffs with no penalty. Eating
            // again before it is due overwrites the key, so the penalty moves later and still
            // fires once.
            if (chi instanceof Player giocatore)
                giocatore.getPersistentData().putLong(CONTO, level.getGameTime() + PIACERE);
        }
        // The superclass call applies the food values and returns the resulting stack.
        return super.finishUsingItem(oggetto, level, chi);
    }

    /** Allo scadere: il conto dell'assaggio. */
    public static void dopo(PlayerTickEvent.Post event) {
        Player giocatore = event.getEntity();
        if (giocatore.level().isClientSide) return;
        CompoundTag dati = giocatore.getPersistentData();
        // Nothing happens without the key or before the stored time; for example, eaten at game
        // time 5000, the penalty lands on the first tick at or after 6200.
        if (!dati.contains(CONTO) || giocatore.level().getGameTime() < dati.getLong(CONTO)) return;
        // Removing the key before applying the effects makes the penalty fire only once per stored
        // due time.
        dati.remove(CONTO);
        giocatore.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
        giocatore.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 0));
        giocatore.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 1));
        giocatore.level().playSound(null, giocatore.blockPosition(), SoundEvents.WITCH_DRINK, SoundSource.PLAYERS, 0.8f, 0.7f);
    }

    @Override
    public boolean isFoil(ItemStack oggetto) {
        return true; // il frutto proibito rifulge sempre
    }

    @Override
    public void appendHoverText(ItemStack oggetto, TooltipContext contesto, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.translatable("item.lostway.temptation_apple.desc1").withStyle(ChatFormatting.GOLD));
        righe.add(Component.translatable("item.lostway.temptation_apple.desc2").withStyle(ChatFormatting.DARK_RED));
    }
}
