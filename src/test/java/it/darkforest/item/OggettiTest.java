package it.darkforest.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.client.Maculato;
import it.darkforest.entity.RagnoRovi;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J12-J16: the hill map, the temptation apple, the lion crown, the she-wolf pelt and the lonza boots (area x 2000). */
class OggettiTest {
    private RagnoRovi ragno;

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    @AfterEach
    void ripristina() {
        ServerPlayer p = Launcher.player;
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) p.getInventory().setItem(i, ItemStack.EMPTY);
        giri(p, 1);
        p.removeAllEffects();
        p.getPersistentData().remove("lostway:conto_della_tentazione");
        p.setHealth(p.getMaxHealth());
        p.setPos(0, 64, 0);
        if (ragno != null) ragno.discard();
    }

    private static ServerPlayer giocatore(double x, double z) {
        ServerPlayer p = Launcher.player;
        p.setPos(x, 64, z);
        return p;
    }

    // The player's ticks, each ending with PlayerTickEvent.Post as the game posts it.
    private static void giri(ServerPlayer p, int n) {
        for (int i = 0; i < n; i++) {
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
    }

    private static void bioma(int x, int z, ResourceKey<Biome> chiave) {
        var holder = Launcher.level.registryAccess().registryOrThrow(Registries.BIOME).getHolder(chiave).orElseThrow();
        Launcher.level.getChunkSource().getGenerator().getBiomeSource().setBiome(QuartPos.fromBlock(x), QuartPos.fromBlock(z), holder);
    }

    private RagnoRovi ragno(double x, double z) {
        ragno = ModEntities.BRAMBLE_SPIDER.get().create(Launcher.level);
        ragno.setPos(x, 64, z);
        Launcher.level.addFreshEntity(ragno);
        return ragno;
    }

    private static boolean bersaglia(RagnoRovi mob, ServerPlayer p) {
        return !NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(mob, p)).isCanceled();
    }

    @Test
    void theHillMapWithNoHillInReachSaysSoAndIsNotUsedUp() {
        ServerPlayer p = giocatore(2040.5, 0.5);
        ItemStack mappa = new ItemStack(ModItems.HILL_MAP.get(), 2);
        p.setItemSlot(EquipmentSlot.MAINHAND, mappa);
        InteractionResultHolder<ItemStack> esito = mappa.use(Launcher.level, p, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.FAIL, esito.getResult());
        assertSame(mappa, esito.getObject());
        assertEquals(2, mappa.getCount());
        assertEquals("No sunlit hill lies within reach", p.message.getString());
    }

    @Test
    void theTemptationAppleGivesItsEffects() {
        ServerPlayer p = giocatore(2050.5, 0.5);
        ItemStack pomo = new ItemStack(ModItems.TEMPTATION_APPLE.get());
        pomo.finishUsingItem(Launcher.level, p);
        assertEquals(0, pomo.getCount());
        assertEquals(1200, p.getEffect(MobEffects.DAMAGE_BOOST).getDuration());
        assertEquals(1, p.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED) && p.hasEffect(MobEffects.REGENERATION));
        assertEquals(Launcher.level.getGameTime() + 1200, p.getPersistentData().getLong("lostway:conto_della_tentazione"));
        giri(p, 1);
        assertFalse(p.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void theLionCrownStrengthensAboveHalfHealthAndHurtsMoreAtHalf() {
        ServerPlayer p = giocatore(2060.5, 0.5);
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.LION_CROWN.get()));
        giri(p, 10);
        assertEquals(4.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.setHealth(10.5f);
        assertEquals(2f, NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(p, p.damageSources().magic(), 2f)).getAmount());
        p.setHealth(10f);
        assertEquals(2.6f, NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(p, p.damageSources().magic(), 2f)).getAmount(), 1e-6);
        giri(p, 10);
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.setHealth(20f);
        giri(p, 10);
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        giri(p, 10);
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        var provider = software.bernie.geckolib.animatable.client.GeoRenderProvider.of(new ItemStack(ModItems.LION_CROWN.get()));
        var renderer = (software.bernie.geckolib.renderer.GeoArmorRenderer<CoronaLeone>) provider.getGeoArmorRenderer(p, new ItemStack(ModItems.LION_CROWN.get()), EquipmentSlot.HEAD, null);
        assertEquals("lostway:textures/item/lion_crown_worn.png", renderer.getTextureLocation(ModItems.LION_CROWN.get()).toString());
    }

    @Test
    void theShesWolfPeltHidesTheWearerInTheThicketAndLosesPursuers() {
        bioma(2070, 0, ModBiomes.SELVA_FITTA);
        ServerPlayer p = giocatore(2070.5, 0.5);
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SHE_WOLF_PELT.get()));
        RagnoRovi mob = ragno(2070.5, 6.5);
        assertFalse(bersaglia(mob, p));
        mob.setPos(2070.5, 64, 4.5);
        assertTrue(bersaglia(mob, p));
        mob.setPos(2070.5, 64, 13.5);
        mob.setTarget(p);
        giri(p, 10);
        assertNull(mob.getTarget());
    }

    @Test
    void theLonzaBootsAddSpeedAndSafeFallWhileWorn() {
        ServerPlayer p = giocatore(2080.5, 0.5);
        ItemStack calzari = new ItemStack(ModItems.LONZA_BOOTS.get());
        p.setItemSlot(EquipmentSlot.FEET, calzari);
        giri(p, 1);
        assertEquals(0.11, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(6.0, p.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        giri(p, 1);
        assertEquals(0.1, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(Maculato.ARMATURA, calzari.getItem().getArmorTexture(calzari, p, EquipmentSlot.FEET, null, false));
    }
}
