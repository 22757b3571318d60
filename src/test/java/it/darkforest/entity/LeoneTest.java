/*
 * Drives the Lion boss in Covo arenas at world x 5250 and checks his waking, roar, charge, leap,
 * fury and saving, asserting on his state constants, target, boss bar, attributes, health and the
 * hits list of the arena. Each test builds its own Covo at a different second coordinate and
 * closes it in a finally block, so a failed assertion still releases the arena. Avvio.avvia runs
 * once before the tests, which create entities through ModEntities. Behaviour is driven either by
 * ticking the arena, with an optional stop condition, or by calling recita with an action name to
 * force a state.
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
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The Lion (world x 5250).
class LeoneTest {
    /**
     * Every test passes this as the first Covo argument; the second argument goes from 0 to 350 in
     * steps of 50, one value per test.
     */
    private static final int X = 5250;

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @Test
    void wakesWithARoarWhoseWaveThrowsBackHuntsTurnsFuriousAndGoesHomeToSleep() {
        Covo c = new Covo(X, 0);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            // At 15 blocks he keeps sleeping through 20 ticks; moved to 8 blocks, P wakes him into
            // the roar within 10 ticks and joins his boss bar.
            c.player(15, 64, 0);
            c.tick(20);
            assertTrue(l.dorme());
            c.player(8, 64, 0);
            c.tick(10);
            assertEquals(Leone.RUGGITO, l.stato());
            assertSame(P, l.getTarget());
            assertTrue(Covo.bar(l).getPlayers().contains(P));
            // Twelve ticks into the roar the wave pushes the player away and slows him.
            c.tick(20, () -> P.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
            assertEquals(1, P.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
            assertTrue(P.getDeltaMovement().x > 0.5, "pushed " + P.getDeltaMovement());
            // The hits list filling shows that the hunt landed a blow; c.tick is given at most 300
            // ticks for it.
            c.tick(300, () -> !c.hits.isEmpty());
            assertFalse(c.hits.isEmpty());
            // 125 is half of his 250 health, and it turns him furious: the bar goes red and his
            // speed becomes 0.27 raised by 15%, that is 0.3105.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 125));
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(l).getColor());
            assertEquals(0.27 * 1.15, l.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            // At x 60 P is far past his 14-block wake range, so he walks back to his den at (0,
            // 64, 0), falls asleep within 3 blocks of it, and his health climbs above the 125 he
            // was left with.
            c.player(60, 64, 0);
            c.tick(400, l::dorme);
            assertTrue(l.dorme());
            assertTrue(l.blockPosition().closerThan(c.at(0, 64, 0), 3));
            assertTrue(l.getHealth() > 130, "healed: " + l.getHealth());
            assertTrue(Covo.bar(l).getPlayers().isEmpty());
        } finally {
            c.close();
        }
    }

    @Test
    void wakesForStandingPlayersWithin14SneakingWithin8NeverCreative() {
        Covo c = new Covo(X, 50);
        try {
            Leone l = c.loose(ModEntities.LION.get(), 0, 0);
            // Each distance is checked just either side of a threshold: standing, 13.5 wakes him
            // and 14.5 does not; sneaking, 7.5 does and 8.5 does not.
            assertTrue(c.wakes(l, l::dorme, 13.5, false));
            assertFalse(c.wakes(l, l::dorme, 14.5, false));
            assertTrue(c.wakes(l, l::dorme, 7.5, true));
            assertFalse(c.wakes(l, l::dorme, 8.5, true));
            // instabuild is the creative-mode ability, and with it set not even 2 blocks wake him.
            P.getAbilities().instabuild = true;
            assertFalse(c.wakes(l, l::dorme, 2, false));
        } finally {
            c.close();
        }
    }

    @Test
    void aChargeIntoAWallStunsHimAndStunnedHeTakesHalfAgainAsMuch() {
        Covo c = new Covo(X, 100);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            l.recita("wake", null);
            // A stone wall 7 wide and 3 high at x 6 stands between him and P at x 9, so his charge
            // ends against it.
            for (int z = -3; z <= 3; z++) for (int y = 64; y < 67; y++) c.set(6, y, z, Blocks.STONE.defaultBlockState());
            c.player(9, 64, 0);
            assertTrue(l.recita("charge", P));
            boolean[] raced = {false};
            // The array element latches true once CARICA is seen on any tick, because a lambda can
            // capture only effectively final locals; the wait stops at STORDITO, so the flag
            // proves he charged before being stunned.
            c.tick(100, () -> (raced[0] |= l.stato() == Leone.CARICA) && l.stato() == Leone.STORDITO);
            assertTrue(raced[0]);
            assertEquals(Leone.STORDITO, l.stato());
            // While stunned, the 10 damage is taken as 15: 250 − 15 = 235.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 10));
            assertEquals(235f, l.getHealth(), 1e-3);
        } finally {
            c.close();
        }
    }

    @Test
    void inFuryHisChargeBreaksTheLeavesAndRunsThePlayerDown() {
        Covo c = new Covo(X, 150);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            l.recita("wake", null);
            // Magic damage of 125 brings him to half health, so the charge below is the furious
            // one.
            l.hurt(l.damageSources().magic(), 125);
            c.tick(40);
            // Dark oak leaves 3 wide and 3 high at x 5 block his path; the charge must leave (5,
            // 64, 0) as air and deal 18 as its first hit.
            for (int z = -1; z <= 1; z++) for (int y = 64; y < 67; y++) c.set(5, y, z, Blocks.DARK_OAK_LEAVES.defaultBlockState());
            c.player(10, 64, 0);
            assertTrue(l.recita("charge", P));
            c.tick(100, () -> !c.hits.isEmpty());
            assertTrue(L.getBlockState(c.at(5, 64, 0)).isAir());
            assertEquals(18f, c.hits.getFirst(), 1e-3);
        } finally {
            c.close();
        }
    }

    @Test
    void hisLeapLandsWithABlowOnThoseNear() {
        Covo c = new Covo(X, 200);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            l.recita("wake", null);
            c.player(7, 64, 0);
            // recita returns whether the action was accepted; here he is ordered to leap at P, 7
            // blocks away.
            assertTrue(l.recita("leap", P));
            boolean[] flew = {false};
            // flew latches once SALE is seen, and the wait ends at the landing blow; after it he
            // must be in ATTERRA, the hit must be 19.8 and his health a full 250, so landing costs
            // him nothing.
            c.tick(100, () -> (flew[0] |= l.stato() == Leone.SALE) && !c.hits.isEmpty());
            assertTrue(flew[0]);
            assertEquals(Leone.ATTERRA, l.stato());
            assertEquals(19.8f, c.hits.getFirst(), 1e-3);
            assertEquals(250f, l.getHealth());
        } finally {
            c.close();
        }
    }

    @Test
    void preyOutOfReachOnAPillarIsToppledByACharge() {
        Covo c = new Covo(X, 250);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            // c.pillar is given the lion and height 70; afterwards the whole column at x 3 from 64
            // to 69 must be air, not just its base.
            c.pillar(l, 70);
            c.tick(300, () -> L.getBlockState(c.at(3, 64, 0)).isAir());
            for (int y = 64; y < 70; y++) assertTrue(L.getBlockState(c.at(3, y, 0)).isAir(), "y " + y);
        } finally {
            c.close();
        }
    }

    @Test
    void furyComesOnceAtHalfHealthNotWithTheKillingBlowAndIsReloaded() {
        Covo c = new Covo(X, 300);
        try {
            Leone l = c.beast(ModEntities.LION.get(), 0, 0);
            // 124 leaves 126, above half, so his speed stays 0.27; invulnerableTime is reset so
            // the hurt cooldown does not swallow the next point, and reaching 125 brings fury:
            // 0.27 × 1.15 = 0.3105.
            assertTrue(l.hurt(l.damageSources().magic(), 124));
            assertEquals(0.27, l.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            l.invulnerableTime = 0;
            assertTrue(l.hurt(l.damageSources().magic(), 1));
            assertEquals(0.3105, l.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(l).getColor());
            // Sleep is ordered before saving, so the reload can check that sleep, den, fury speed
            // and red bar all come back from the tag.
            l.recita("sleep", null);
            CompoundTag tag = l.saveWithoutId(new CompoundTag());
            Leone r = ModEntities.LION.get().create(L);
            r.load(tag);
            assertTrue(r.dorme());
            assertEquals(c.at(0, 64, 0), r.tana());
            assertEquals(0.3105, r.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(r).getColor());

            // A fresh lion hit for his full 250 in one blow dies without fury: his speed stays
            // 0.27 and the bar stays yellow.
            Leone k = ModEntities.LION.get().create(L);
            assertTrue(k.hurt(k.damageSources().magic(), 250));
            assertEquals(0.27, k.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(BossEvent.BossBarColor.YELLOW, Covo.bar(k).getColor());
        } finally {
            c.close();
        }
    }

    // Sleep or a roar ordered at any tick of a charge into a wall takes over, whichever tick is
    // one on which the goals are only ticked.
    @Test
    void sleepOrARoarOrderedDuringAChargeIsNotUndoneByIt() {
        Covo c = new Covo(X, 350);
        try {
            // The wall at x 6 stands between the lion and P at x 20 for every round of both
            // actions.
            for (int z = -3; z <= 3; z++) for (int y = 64; y < 67; y++) c.set(6, y, z, Blocks.STONE.defaultBlockState());
            c.player(20, 64, 0);
            for (String azione : List.of("sleep", "roar")) {
                // For each action k grows by one each round: a fresh lion charges, the order comes
                // k ticks after CARICA is first seen, and the loop ends at the first k for which
                // the charge is already over.
                for (int k = 0; ; k++) {
                    Leone l = c.beast(ModEntities.LION.get(), 0, 0);
                    l.recita("wake", null);
                    assertTrue(l.recita("charge", P));
                    c.tick(60, () -> l.stato() == Leone.CARICA);
                    c.tick(k);
                    if (l.stato() != Leone.CARICA) break;
                    // Three ticks after the order, the ordered state must still hold, DORME for
                    // sleep and RUGGITO for roar; the message names the action and k.
                    assertTrue(l.recita(azione, null));
                    c.tick(3);
                    assertEquals(azione.equals("sleep") ? Leone.DORME : Leone.RUGGITO, l.stato(), azione + " at " + k);
                    // Discarding each lion keeps the next round from meeting the one before.
                    l.discard();
                }
            }
        } finally {
            c.close();
        }
    }
}
