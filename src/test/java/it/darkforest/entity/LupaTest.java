/*
 * Tests the She-wolf boss at world x 5450: waking by distance, her food-stealing bite, eating
 * stolen food to heal, her transformation at half health with a summoned pack, flight below a
 * tenth of her health with a LupaInFuga event, and saving her state, den and stomach. The tests
 * read her phase with fase, her rest with riposa and her absence with assente. The static FUGHE
 * list gathers each LupaInFuga posted on the NeoForge event bus, for the test that checks her
 * flight.
 */
package it.darkforest.entity;

import static it.darkforest.entity.Covo.L;
import static it.darkforest.entity.Covo.P;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The She-wolf (world x 5450).
class LupaTest {
    private static final int X = 5450;
    /**
     * Shared by all tests in the class and filled by the listener registered once in avvia; it is
     * cleared right before the flight it measures.
     */
    private static final List<LupaInFuga> FUGHE = new ArrayList<>();

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
        NeoForge.EVENT_BUS.addListener(LupaInFuga.class, FUGHE::add);
    }

    @Test
    void wakesBitesStealingFoodEatsItTransformsCallsHerPackThenFleesDroppingHerPeltAndHidesAtTheDen() {
        Covo c = new Covo(X, 0);
        try {
            Lupa l = c.beast(ModEntities.SHE_WOLF.get(), 0, 0);
            assertTrue(l.riposa());
            // Three loaves in hotbar slot 0 give her bite something to steal.
            P.getInventory().setItem(0, new ItemStack(Items.BREAD, 3));
            c.player(12, 64, 0);
            c.tick(10);
            assertEquals(Lupa.ULULATO, l.stato());
            assertSame(P, l.getTarget());
            assertTrue(Covo.bar(l).getPlayers().contains(P));
            // Her bite: 10 damage, a loaf stolen from the hotbar, hunger.
            c.tick(200, () -> !c.hits.isEmpty());
            assertEquals(10f, c.hits.getFirst(), 1e-3);
            assertEquals(2, P.getInventory().getItem(0).getCount());
            assertEquals(1, P.getEffect(MobEffects.HUNGER).getAmplifier());
            // Wounded below 60%, she eats the stolen bread: 5 × 2 + 6 × 2.5 = 25 health.
            c.player(30, 64, 0);
            // 135 of her 300 leaves 165, below 60%, which is 180; eating the stolen loaf gives
            // back 25, so 165 + 25 = 190.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 135));
            c.tick(60, () -> l.stato() == Lupa.MANGIA);
            assertEquals(Lupa.MANGIA, l.stato());
            c.tick(60, () -> l.stato() != Lupa.MANGIA);
            assertEquals(190f, l.getHealth(), 1e-3);
            // At half health she transforms (unhurt meanwhile), back to full health, and howls up her pack.
            l.invulnerableTime = 0;
            // A further 40 takes 190 to 150, exactly half, and starts TRASFORMA, during which a
            // second hurt returns false.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 40));
            assertEquals(Lupa.TRASFORMA, l.stato());
            assertFalse(l.hurt(l.damageSources().mobAttack(P), 40));
            // The wait ends once a LupoNebbia within 40 blocks reports her as its capo; she must
            // then be in phase 2 at 300 health, speed 0.368 and a red bar, with three wolves, one
            // of them BLIGHT_WOLF.
            c.tick(80, () -> !L.getEntitiesOfClass(LupoNebbia.class, l.getBoundingBox().inflate(40), w -> w.capo(l)).isEmpty());
            assertEquals(2, l.fase());
            assertEquals(300f, l.getHealth());
            assertEquals(0.368, l.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(l).getColor());
            List<LupoNebbia> pack = L.getEntitiesOfClass(LupoNebbia.class, l.getBoundingBox().inflate(40), w -> w.capo(l));
            assertEquals(3, pack.size());
            assertEquals(1, pack.stream().filter(w -> w.getType() == ModEntities.BLIGHT_WOLF.get()).count());
            // Below a tenth she flees: her wolves vanish; then pelt dropped, flight posted, hidden at the den.
            FUGHE.clear();
            l.invulnerableTime = 0;
            // 275 takes 300 to 25, below a tenth, which is 30; she enters FUGA, and every wolf of
            // the pack fetched before is removed.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 275));
            assertEquals(Lupa.FUGA, l.stato());
            assertTrue(pack.stream().allMatch(LupoNebbia::isRemoved));
            // Within 45 ticks she becomes absent; exactly one flight event names her and only P,
            // one pelt lies within 30 blocks, and she rests invisible on her den in phase 1 at 300
            // health, off the bar.
            c.tick(45, l::assente);
            assertEquals(1, FUGHE.size());
            assertSame(l, FUGHE.getFirst().lupa());
            assertEquals(List.of(P), FUGHE.getFirst().giocatori());
            assertEquals(1, L.getEntitiesOfClass(ItemEntity.class, new AABB(X - 30, 60, -30, X + 30, 70, 30),
                    e -> e.getItem().is(ModItems.SHE_WOLF_PELT.get())).size());
            assertTrue(l.assente() && l.isInvisible());
            assertEquals(c.at(0, 64, 0), l.blockPosition());
            assertEquals(1, l.fase());
            assertEquals(300f, l.getHealth());
            assertTrue(Covo.bar(l).getPlayers().isEmpty());
        } finally {
            c.close();
        }
    }

    @Test
    void neverKilledByBlowsSheTransformsAtHalfThenFleesAtATenth() {
        Lupa l = ModEntities.SHE_WOLF.get().create(L);
        // A 1000 blow leaves a fresh She-wolf at 1 health, alive and transforming, not dead.
        assertTrue(l.hurt(l.damageSources().magic(), 1000));
        assertEquals(1f, l.getHealth());
        assertTrue(l.isAlive());
        assertEquals(Lupa.TRASFORMA, l.stato());

        Lupa s = ModEntities.SHE_WOLF.get().create(L);
        CompoundTag tag = s.saveWithoutId(new CompoundTag());
        // Phase 2 is forced by saving, editing the tag and loading it back, then her health is set
        // to 40: 9.5 leaves 30.5 and she stays SVEGLIA; 0.5 more reaches 30, a tenth of 300, and
        // she flees, after which a 1000 blow is refused.
        tag.putInt("Fase", 2);
        s.load(tag);
        s.setHealth(40);
        assertTrue(s.hurt(s.damageSources().magic(), 9.5f));
        assertEquals(Lupa.SVEGLIA, s.stato());
        s.invulnerableTime = 0;
        assertTrue(s.hurt(s.damageSources().magic(), 0.5f));
        assertEquals(30f, s.getHealth());
        assertEquals(Lupa.FUGA, s.stato());
        assertFalse(s.hurt(s.damageSources().magic(), 1000));
    }

    @Test
    void stateDenAndStolenFoodAreReloadedAndSheReturnsWhenHerAbsenceEnds() {
        Covo c = new Covo(X, 50);
        try {
            Lupa l = c.beast(ModEntities.SHE_WOLF.get(), 0, 0);
            l.recita("wake", null);
            // Ordering wake, transform and flee in turn makes her absent within 45 ticks without
            // any fight.
            l.recita("transform", null);
            l.recita("flee", null);
            c.tick(45, l::assente);
            assertTrue(l.assente());
            CompoundTag tag = l.saveWithoutId(new CompoundTag());
            // The saved Ritorno lies about 72000 ticks after the current game time, checked within
            // 5.
            assertEquals(L.getGameTime() + 72000 - 5, tag.getLong("Ritorno"), 5);

            // Before a new She-wolf loads the tag, it is given a Ritorno 3 ticks ahead, phase 2
            // and a stomach list holding two loaves.
            tag.putLong("Ritorno", L.getGameTime() + 3);
            tag.putInt("Fase", 2);
            // ItemStack.save returns a general tag, which is cast here to the compound that the
            // list holds.
            CompoundTag pane = (CompoundTag) new ItemStack(Items.BREAD, 2).save(L.registryAccess());
            tag.put("Stomaco", new net.minecraft.nbt.ListTag());
            tag.getList("Stomaco", 10).add(pane);
            l.discard();
            // c.add receives the new She-wolf before load; she enters the level only at
            // addFreshEntity, and the 5 ticks after it pass the Ritorno time, so she must be
            // resting and visible again.
            Lupa r = c.add(ModEntities.SHE_WOLF.get().create(L));
            r.load(tag);
            assertTrue(r.assente() && r.isInvisible());
            assertEquals(2, r.fase());
            assertEquals(0.368, r.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(c.at(0, 64, 0), r.tana());
            L.addFreshEntity(r);
            c.tick(5);
            assertTrue(r.riposa());
            assertFalse(r.isInvisible());
            // The saved state must be RIPOSA, and the stomach must still hold one stack of 2
            // loaves, parsed back with ItemStack.parse.
            CompoundTag again = r.saveWithoutId(new CompoundTag());
            assertEquals(Lupa.RIPOSA, again.getInt("Stato"));
            assertEquals(1, again.getList("Stomaco", 10).size());
            assertEquals(2, ItemStack.parse(L.registryAccess(), again.getList("Stomaco", 10).get(0)).orElseThrow().getCount());
            // Fleeing again, she leaves the stolen food behind with her pelt.
            assertTrue(r.recita("flee", null));
            c.tick(45, r::assente);
            // Exactly one item entity holding 2 bread must lie within this box.
            assertEquals(1, L.getEntitiesOfClass(ItemEntity.class, new AABB(X - 30, 60, 20, X + 30, 70, 80),
                    e -> e.getItem().is(Items.BREAD) && e.getItem().getCount() == 2).size());
        } finally {
            c.close();
        }
    }

    @Test
    void wakesForStandingPlayersWithin16SneakingWithin8NeverCreative() {
        Covo c = new Covo(X, 100);
        try {
            Lupa l = c.loose(ModEntities.SHE_WOLF.get(), 0, 0);
            // Standing, 15.5 wakes her into ULULATO and 16.5 does not; sneaking, 7.5 does and 8.5
            // does not; in creative, not even 2 does.
            assertTrue(c.wakes(l, l::riposa, 15.5, false));
            assertEquals(Lupa.ULULATO, l.stato());
            assertFalse(c.wakes(l, l::riposa, 16.5, false));
            assertTrue(c.wakes(l, l::riposa, 7.5, true));
            assertFalse(c.wakes(l, l::riposa, 8.5, true));
            P.getAbilities().instabuild = true;
            assertFalse(c.wakes(l, l::riposa, 2, false));
        } finally {
            c.close();
        }
    }

    @Test
    void preyOutOfReachOnAPillarHasItGnawedDown() {
        Covo c = new Covo(X, 150);
        try {
            Lupa l = c.beast(ModEntities.SHE_WOLF.get(), 0, 0);
            // With the pillar built to 69, the whole column at x 3 from 64 to 68 must end as air,
            // not just its base.
            c.pillar(l, 69);
            c.tick(300, () -> L.getBlockState(c.at(3, 64, 0)).isAir());
            for (int y = 64; y < 69; y++) assertTrue(L.getBlockState(c.at(3, y, 0)).isAir(), "y " + y);
        } finally {
            c.close();
        }
    }
}
