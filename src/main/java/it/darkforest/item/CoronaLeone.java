/*
 * A helmet item whose wearer's health decides between a bonus and a penalty, with a GeckoLib model
 * for rendering. Both effects rely on the same two helpers: whether the head slot holds this item,
 * and whether health is strictly above half of max. The player-tick handler keeps a transient
 * attack-damage modifier in step with that state on the server, while the incoming-damage handler
 * scales each hit taken at or below half health.
 */
package it.darkforest.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * La Corona del Leone: l'orgoglio. Finché chi la porta resta sopra la metà della
 * vita colpisce più forte; sotto la metà ogni colpo subito fa più male.
 * <ul>
 *   <li><b>Orgoglio</b> (+{@value #FORZA} di danno d'attacco) finché si è in salute;</li>
 *   <li><b>Superbia</b> (danno subito ×{@value #DANNO_IN_PIU}) quando si scende sotto il 50%.</li>
 * </ul>
 */
public class CoronaLeone extends ArmorItem implements GeoItem {

    /**
     * Id of the attack-damage modifier; the tick handler finds, adds and removes the bonus only
     * through this id, so it must stay unique to this item.
     */
    private static final ResourceLocation FIEREZZA = ResourceLocation.fromNamespaceAndPath("lostway", "lion_crown_pride");
    /** Danno d'attacco in più finché si è in salute. */
    private static final double FORZA = 3.0;
    /** Sotto il 50% della vita ogni colpo subito fa il 30% in più. */
    private static final double DANNO_IN_PIU = 1.3;

    /**
     * GeckoLib's animation state for this item, created once per item object and handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CoronaLeone(Holder<ArmorMaterial> materiale, Properties proprieta) {
        // Always built as a helmet, matching the HEAD slot that incoronato checks.
        super(materiale, ArmorItem.Type.HELMET, proprieta);
    }

    private static boolean incoronato(LivingEntity chi) {
        return chi.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof CoronaLeone;
    }

    private static boolean inSalute(LivingEntity chi) {
        // Strict comparison: with 20 max health, 10 counts as not healthy and 10.5 as healthy, so
        // exactly half already switches from the bonus to the penalty.
        return chi.getHealth() > chi.getMaxHealth() / 2f;
    }

    /** Ogni mezzo secondo: aggiunge o toglie il modifier transitorio dell'orgoglio. */
    public static void fierezza(PlayerTickEvent.Post event) {
        Player giocatore = event.getEntity();
        // Runs only on the server and only on ticks divisible by 10, so the bonus can lag a change
        // in health or equipment by up to 9 ticks.
        if (giocatore.level().isClientSide || giocatore.tickCount % 10 != 0) return;
        AttributeInstance danno = giocatore.getAttribute(Attributes.ATTACK_DAMAGE);
        if (danno == null) return;
        boolean serve = incoronato(giocatore) && inSalute(giocatore);
        // The hasModifier checks keep repeated ticks in the same state from doing anything: the
        // modifier is added once and removed once per change.
        if (serve && !danno.hasModifier(FIEREZZA)) {
            // Transient, so it is not saved with the player and a later tick re-adds it whenever
            // the conditions hold; ADD_VALUE adds 3 to the attack damage value.
            danno.addTransientModifier(new AttributeModifier(FIEREZZA, FORZA, AttributeModifier.Operation.ADD_VALUE));
        } else if (!serve && danno.hasModifier(FIEREZZA)) {
            danno.removeModifier(FIEREZZA);
        }
    }

    /** La superbia offesa: sotto il 50% della vita il danno subito aumenta. */
    public static void superbia(LivingIncomingDamageEvent event) {
        LivingEntity chi = event.getEntity();
        if (incoronato(chi) && !inSalute(chi)) {
            // Uses health before this hit lands: 8 incoming damage at exactly half health becomes
            // 8 × 1.3 = 10.4.
            event.setAmount((float) (event.getAmount() * DANNO_IN_PIU));
        }
    }

    @Override
    public void appendHoverText(ItemStack oggetto, TooltipContext contesto, List<Component> righe, TooltipFlag flag) {
        righe.add(Component.translatable("item.lostway.lion_crown.desc1").withStyle(ChatFormatting.GOLD));
        righe.add(Component.translatable("item.lostway.lion_crown.desc2").withStyle(ChatFormatting.DARK_RED));
    }

    // ── client — modello GeckoLib ──

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoArmorRenderer<CoronaLeone> renderer;

            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(@Nullable T entita, ItemStack oggetto,
                                                                                  @Nullable EquipmentSlot slot, @Nullable HumanoidModel<T> originale) {
                // The renderer is built lazily on the first request and then reused for every
                // later call on this provider.
                if (renderer == null) {
                    renderer = new GeoArmorRenderer<>(new DefaultedItemGeoModel<CoronaLeone>(
                            ResourceLocation.fromNamespaceAndPath("lostway", "lion_crown"))
                            .withAltTexture(ResourceLocation.fromNamespaceAndPath("lostway", "lion_crown_worn")));
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
