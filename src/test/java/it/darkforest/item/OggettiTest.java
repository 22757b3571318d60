/*
 * Tests the hill map, the temptation apple, the lion crown, the she-wolf pelt and the lonza boots
 * on the shared server player. Luoghi moves that player and sometimes sets biomes. Each test saves
 * the player's position beforehand. Afterwards it moves the player back, empties the inventory,
 * runs ten player ticks, and clears effects and the CONTO key. It also restores health and
 * discards any spider it spawned, so no state passes between tests. Time advances either by whole
 * level ticks or by the player's own ticks through giri.
 */
package it.darkforest.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.client.Maculato;
import it.darkforest.entity.RagnoRovi;
import it.darkforest.registry.ModArmature;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.ModStrutture;
import it.darkforest.worldgen.Colle;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The hill map, the temptation apple, the lion crown, the she-wolf pelt and the lonza boots (area x 2000). */
class OggettiTest {
    /**
     * Key in the player's persistent data for a pending bill; the bill test expects it gone once
     * paid, and teardown removes it so an unpaid bill cannot fire in a later test.
     */
    private static final String CONTO = "lostway:conto_della_tentazione";
    /**
     * The spider last made by ragno(), kept so teardown can discard it; null while no test has
     * made one.
     */
    private RagnoRovi ragno;

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    private Vec3 dove;

    @BeforeEach
    void ricorda() {
        dove = Launcher.player.position();
    }

    @AfterEach
    void ripristina() {
        ServerPlayer p = Launcher.player;
        p.setPos(dove.x, dove.y, dove.z);
        Luoghi.svuota(p);
        giri(p, 10);
        p.removeAllEffects();
        p.getPersistentData().remove(CONTO);
        p.setHealth(p.getMaxHealth());
        if (ragno != null) ragno.discard();
    }

    /**
     * Ticks only the player, not the level; equipment changes show up in attributes only after
     * such ticks.
     */
    private static void giri(ServerPlayer p, int n) {
        for (int i = 0; i < n; i++) p.tick();
    }

    /**
     * Creates a bramble spider at (x, 64, z), adds it to the level and stores it in the field.
     */
    private RagnoRovi ragno(double x, double z) {
        ragno = ModEntities.BRAMBLE_SPIDER.get().create(Launcher.level);
        ragno.setPos(x, 64, z);
        Launcher.level.addFreshEntity(ragno);
        return ragno;
    }

    @Test
    void theHillMapLeadsToTheNearestSunlitHill() {
        // The chunk the hill's grid picks in cell (10, -1400), far out along negative z.
        ChunkPos c = Luoghi.candidato(ModStrutture.STRUTTURA_COLLE, 10, -1400);
        Luoghi.bioma(ModBiomes.SELVA_FITTA, c.getMiddleBlockX() + 92, c.getMiddleBlockZ() - 30, c.getMiddleBlockX() + 140, c.getMiddleBlockZ() + 30);
        // Generating the chunk only to STRUCTURE_STARTS is enough to read the hill's first piece
        // and its top.
        BlockPos cima = ((Colle.Pezzo) Launcher.level.getChunk(c.x, c.z, ChunkStatus.STRUCTURE_STARTS)
                .getStartForStructure(Luoghi.struttura(ModStrutture.STRUTTURA_COLLE)).getPieces().get(0)).cima();
        // The player stands 400 blocks west and 300 north of the top.
        ServerPlayer p = Luoghi.giocatore(cima.getX() - 400, cima.getZ() - 300);
        ItemStack mappe = new ItemStack(ModItems.HILL_MAP.get(), 2);
        p.setItemSlot(EquipmentSlot.MAINHAND, mappe);
        InteractionResultHolder<ItemStack> esito = mappe.use(Launcher.level, p, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.CONSUME, esito.getResult());
        // A stack of 2 loses one map on use.
        assertEquals(1, mappe.getCount());
        // Slot 0 still holds the remaining blank map, so the filled map lands in slot 1.
        ItemStack mappa = p.getInventory().getItem(1);
        MapItemSavedData dati = MapItem.getSavedData(mappa, Launcher.level);
        assertEquals(List.of(cima.getX(), cima.getZ(), 2), List.of(dati.centerX, dati.centerZ, (int) dati.scale));
        // The decoration keyed "+" must be a red X exactly over the top.
        var x = mappa.get(DataComponents.MAP_DECORATIONS).decorations().get("+");
        assertEquals(List.of(MapDecorationTypes.RED_X, (double) cima.getX(), (double) cima.getZ()), List.of(x.type(), x.x(), x.z()));
        assertEquals("Map to the Sunlit Hill", mappa.getHoverName().getString());
    }

    @Test
    void theHillMapWithNoHillInReachSaysSoAndIsNotUsedUp() {
        // Far out at z 300000, no hill lies in reach.
        ServerPlayer p = Luoghi.giocatore(2040.5, 300000.5);
        ItemStack mappa = new ItemStack(ModItems.HILL_MAP.get(), 2);
        p.setItemSlot(EquipmentSlot.MAINHAND, mappa);
        InteractionResultHolder<ItemStack> esito = mappa.use(Launcher.level, p, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.FAIL, esito.getResult());
        assertSame(mappa, esito.getObject());
        assertEquals(2, mappa.getCount());
        assertTrue(p.getInventory().getItem(1).isEmpty());
        assertEquals("No sunlit hill lies within reach", p.message.getString());
    }

    @Test
    void theTemptationAppleGivesItsEffectsAndLaterItsBill() {
        ServerPlayer p = Luoghi.giocatore(2050.5, 0.5);
        ItemStack pomo = new ItemStack(ModItems.TEMPTATION_APPLE.get());
        pomo.finishUsingItem(Launcher.level, p);
        assertEquals(0, pomo.getCount());
        // The apple gives strength for 1200 ticks, absorption with amplifier 1, plus speed and
        // regeneration.
        assertEquals(1200, p.getEffect(MobEffects.DAMAGE_BOOST).getDuration());
        assertEquals(1, p.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED) && p.hasEffect(MobEffects.REGENERATION));
        // 1200 level ticks later, the bill brings hunger with amplifier 1, nausea and weakness.
        for (int i = 0; i < 1200; i++) Launcher.level.tick();
        assertEquals(1, p.getEffect(MobEffects.HUNGER).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.CONFUSION) && p.hasEffect(MobEffects.WEAKNESS));
    }

    /** The bill falls due 1200 ticks after the last apple, not a tick before, and only once. */
    @Test
    void theBillComesOnceAndOnlyWhenDue() {
        ServerPlayer p = Luoghi.giocatore(2055.5, 0.5);
        new ItemStack(ModItems.TEMPTATION_APPLE.get()).finishUsingItem(Launcher.level, p);
        for (int i = 0; i < 600; i++) Launcher.level.tick();
        new ItemStack(ModItems.TEMPTATION_APPLE.get()).finishUsingItem(Launcher.level, p);
        // The first apple's bill would have fallen at tick 1200, 600 ticks into this wait. Its
        // absence after 1199 ticks shows that the second apple moved the due time.
        for (int i = 0; i < 1199; i++) Launcher.level.tick();
        assertFalse(p.hasEffect(MobEffects.CONFUSION));
        Launcher.level.tick();
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        // Paying the bill clears the CONTO key.
        assertFalse(p.getPersistentData().contains(CONTO));
        p.removeAllEffects();
        // With effects cleared, one more tick brings no second bill.
        Launcher.level.tick();
        assertFalse(p.hasEffect(MobEffects.CONFUSION));
    }

    @Test
    void theLionCrownStrengthensItsWearerWhileHealthy() {
        ServerPlayer p = Luoghi.giocatore(2060.5, 0.5);
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.LION_CROWN.get()));
        giri(p, 10);
        // With the crown worn, attack damage is 4.0; without it, it returns to 1.0.
        assertEquals(4.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        giri(p, 10);
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** At exactly half health the pride is gone and hits hurt 1.3 times; just above it, not. */
    @Test
    void theCrownAtExactlyHalfHealth() {
        ServerPlayer p = Luoghi.giocatore(2065.5, 0.5);
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.LION_CROWN.get()));
        // 10.5 is just above half of 20, so the pride holds and a magic hit of 2 leaves exactly
        // 8.5.
        p.setHealth(10.5f);
        giri(p, 20);
        assertEquals(4.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.hurt(p.damageSources().magic(), 2f);
        assertEquals(8.5f, p.getHealth());
        p.setHealth(10f);
        giri(p, 20);
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.hurt(p.damageSources().magic(), 2f);
        // At exactly 10, attack damage falls back to 1.0, and the same hit costs 2 × 1.3 = 2.6,
        // leaving 7.4.
        assertEquals(7.4f, p.getHealth(), 1e-5);
    }

    @Test
    void theSheWolfPeltHidesTheWearerInTheThicketAndLosesPursuers() {
        // bioma shifts block coordinates right by 2, so this sets one quart column covering blocks
        // 2068–2071 by 0–3, around the player but not at the spider.
        Luoghi.bioma(ModBiomes.SELVA_FITTA, 2070, 0, 2070, 0);
        ServerPlayer p = Luoghi.giocatore(2070.5, 0.5);
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SHE_WOLF_PELT.get()));
        RagnoRovi mob = ragno(2070.5, 5.5);
        mob.setTarget(p);
        // At 5 blocks away the spider's target is refused; at 4 it holds.
        assertNull(mob.getTarget());
        mob.setPos(2070.5, 64, 4.5);
        mob.setTarget(p);
        assertSame(p, mob.getTarget());
        // Moved 13 blocks off, the spider drops its target within ten player ticks.
        mob.setPos(2070.5, 64, 13.5);
        giri(p, 10);
        assertNull(mob.getTarget());
        var strato = ModArmature.LUPA.get().layers().get(0).assetName();
        // Both armor texture layers of the pelt's first layer asset must exist.
        for (String n : List.of("_layer_1.png", "_layer_2.png"))
            assertTrue(Launcher.assets.getResource(strato.withPath("textures/models/armor/" + strato.getPath() + n)).isPresent());
    }

    /** Outside the thicket (the glade) the pelt hides nothing; in it, a mob the wearer hurt is not fooled. */
    @Test
    void thePeltFailsOutsideTheThicketAndAgainstAMobTheWearerHurt() {
        Luoghi.bioma(ModBiomes.RADURA, 2075, 0, 2075, 0);
        ServerPlayer p = Luoghi.giocatore(2075.5, 0.5);
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SHE_WOLF_PELT.get()));
        RagnoRovi mob = ragno(2075.5, 13.5);
        // In the glade, a spider 13 blocks away keeps its target after ten ticks.
        mob.setTarget(p);
        giri(p, 10);
        assertSame(p, mob.getTarget());

        Luoghi.bioma(ModBiomes.SELVA_FITTA, 2075, 0, 2075, 0);
        mob.setTarget(null);
        // Once the wearer has hurt the spider, the pelt no longer loses it, even in the thicket.
        mob.hurt(p.damageSources().mobAttack(p), 1f);
        mob.setTarget(p);
        giri(p, 10);
        assertSame(p, mob.getTarget());
    }

    @Test
    void theLonzaBootsAddSpeedAndSafeFallWhileWorn() {
        ServerPlayer p = Luoghi.giocatore(2080.5, 0.5);
        ItemStack calzari = new ItemStack(ModItems.LONZA_BOOTS.get());
        p.setItemSlot(EquipmentSlot.FEET, calzari);
        giri(p, 1);
        // The boots raise movement speed from 0.1 to 0.11 and safe fall distance from 3 to 6, and
        // both revert one tick after removal.
        assertEquals(0.11, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(6.0, p.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
        p.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        giri(p, 1);
        assertEquals(0.1, p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(3.0, p.getAttributeValue(Attributes.SAFE_FALL_DISTANCE));
        assertEquals(Maculato.ARMATURA, calzari.getItem().getArmorTexture(calzari, p, EquipmentSlot.FEET, null, false));
    }
}
