/*
 * Tests the Lonza boss in Covo arenas at world x 5050: her sleep and waking rules, the hunt with
 * crouched circling, pounce and swipes, the phase change at half health, her immunity to thorns
 * and short falls, saving and reloading, hiding in a bramble and knocking prey off a pillar. Each
 * arena test closes its Covo in a finally block, while the phase test uses entities created
 * straight from ModEntities with no arena. Her phase is read back from the saved tag under Fase: 1
 * before half health and 2 after.
 */
package it.darkforest.entity;

import static it.darkforest.entity.Covo.L;
import static it.darkforest.entity.Covo.P;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.block.Graffio;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The Lonza (world x 5050).
class LonzaTest {
    private static final int X = 5050;

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @Test
    void sleepsInHerDenWakesHuntsTurnsFierceThenGoesHomeHealsAndSleeps() {
        Covo c = new Covo(X, 0);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            // At 12 blocks she keeps sleeping with no one on her bar; at 10 she roars within 10
            // ticks and takes P as her target.
            c.player(12, 64, 0);
            c.tick(20);
            assertTrue(l.dorme());
            assertTrue(Covo.bar(l).getPlayers().isEmpty());
            c.player(10, 64, 0);
            c.tick(10);
            assertEquals(Lonza.RUGGITO, l.stato());
            assertSame(P, l.getTarget());
            assertTrue(Covo.bar(l).getPlayers().contains(P));
            // She circles crouched, pounces (9 damage: 6 × 1.5) and runs off.
            boolean[] circled = {false};
            // circled latches once ACQUATTATA is seen, because a lambda can capture only
            // effectively final locals; the wait stops at the first hit, which must be 9.
            c.tick(200, () -> (circled[0] |= l.stato() == Lonza.ACQUATTATA) && !c.hits.isEmpty());
            assertTrue(circled[0]);
            assertEquals(9f, c.hits.getFirst(), 1e-3);
            // 50 is half of her 100 health: the bar turns red at once while she stays in RUGGITO,
            // and the bar progress reads 0.5 only after one more tick.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 50));
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(l).getColor());
            assertEquals(Lonza.RUGGITO, l.stato());
            c.tick(1);
            assertEquals(0.5f, Covo.bar(l).getProgress(), 1e-3);
            // The player goes away: she leaves the prey, walks home, heals and falls asleep there.
            c.player(45, 64, 0);
            c.tick(400, l::dorme);
            assertTrue(l.dorme());
            assertTrue(l.blockPosition().closerThan(c.at(0, 64, 0), 3));
            // Health above the 50 she was left with shows that she healed on the way.
            assertTrue(l.getHealth() > 55, "healed: " + l.getHealth());
            assertTrue(Covo.bar(l).getPlayers().isEmpty());
        } finally {
            c.close();
        }
    }

    @Test
    void wakesForStandingPlayersWithin11SneakingWithin6NeverCreativeSpectatorOrUnseen() {
        Covo c = new Covo(X, 50);
        // This anonymous subclass always reports itself a spectator; c.add receives it before the
        // try, and it enters the level only at the spectator step.
        ServerPlayer spectator = c.add(new ServerPlayer(Launcher.server, L, "Spirit") {
            @Override
            public boolean isSpectator() {
                return true;
            }
        });
        try {
            // Out of the level: only this test ticks her.
            Lonza l = c.loose(ModEntities.LONZA.get(), 0, 0);
            // Standing, 10.5 wakes her into RUGGITO and 11.5 does not; sneaking, 5.5 does and 6.5
            // does not; with instabuild, the creative ability, not even 2 does.
            assertTrue(c.wakes(l, l::dorme, 10.5, false));
            assertEquals(Lonza.RUGGITO, l.stato());
            assertFalse(c.wakes(l, l::dorme, 11.5, false));
            assertTrue(c.wakes(l, l::dorme, 5.5, true));
            assertFalse(c.wakes(l, l::dorme, 6.5, true));
            P.getAbilities().instabuild = true;
            assertFalse(c.wakes(l, l::dorme, 2, false));
            P.getAbilities().instabuild = false;
            // Two stone blocks at x 3 stand between her and P at 5 blocks, and she must not wake,
            // so she has to see P.
            c.set(3, 64, 0, Blocks.STONE.defaultBlockState());
            c.set(3, 65, 0, Blocks.STONE.defaultBlockState());
            assertFalse(c.wakes(l, l::dorme, 5, false));
            // With P at 40 blocks, beyond any of her ranges, a spectator 2 blocks away must not
            // wake her either.
            spectator.setPos(l.getX() + 2, 64, l.getZ());
            L.addFreshEntity(spectator);
            assertFalse(c.wakes(l, l::dorme, 40, false));
            // A blow wakes her with a roar, after the one who struck.
            assertTrue(l.hurt(l.damageSources().mobAttack(P), 1));
            assertEquals(Lonza.RUGGITO, l.stato());
            assertSame(P, l.getTarget());
        } finally {
            c.close();
        }
    }

    @Test
    void phaseTwoComesOnceAtHalfHealthButNotWithTheKillingBlow() {
        Lonza l = ModEntities.LONZA.get().create(L);
        // 49 of her 100 leaves her above half, still phase 1 with a yellow bar; with
        // invulnerableTime reset so the hurt cooldown does not swallow it, one more point reaches
        // 50 and brings phase 2, a red bar and RUGGITO.
        assertTrue(l.hurt(l.damageSources().magic(), 49));
        assertEquals(1, l.saveWithoutId(new CompoundTag()).getInt("Fase"));
        assertEquals(BossEvent.BossBarColor.YELLOW, Covo.bar(l).getColor());
        l.invulnerableTime = 0;
        assertTrue(l.hurt(l.damageSources().magic(), 1));
        assertEquals(2, l.saveWithoutId(new CompoundTag()).getInt("Fase"));
        assertEquals(BossEvent.BossBarColor.RED, Covo.bar(l).getColor());
        assertEquals(Lonza.RUGGITO, l.stato());

        // A 100 blow kills a fresh Lonza outright, so her phase stays 1 and her state SVEGLIA.
        Lonza k = ModEntities.LONZA.get().create(L);
        assertTrue(k.hurt(k.damageSources().magic(), 100));
        assertTrue(k.isDeadOrDying());
        assertEquals(1, k.saveWithoutId(new CompoundTag()).getInt("Fase"));
        assertEquals(Lonza.SVEGLIA, k.stato());
    }

    @Test
    void thornsNeverHurtHerNorFallsOfUpToEightBlocks() {
        Covo c = new Covo(X, 100);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            // Both hurts return false: she takes no damage from the Graffio ROVO type or from the
            // sweet berry bush.
            assertFalse(l.hurt(l.damageSources().source(Graffio.ROVO), 4));
            assertFalse(l.hurt(l.damageSources().source(DamageTypes.SWEET_BERRY_BUSH), 4));
            // Dropped from y 72 she falls 8 blocks to 64 and loses nothing; dropped from 74, 10
            // blocks, she loses 2 and ends at 98.
            l.setPos(l.getX(), 72, l.getZ());
            c.tick(40, l::onGround);
            assertEquals(100f, l.getHealth());
            l.setPos(l.getX(), 74, l.getZ());
            c.tick(40, l::onGround);
            assertEquals(98f, l.getHealth());
        } finally {
            c.close();
        }
    }

    @Test
    void phaseSleepAndDenAreSavedAndReloaded() {
        Covo c = new Covo(X, 150);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            // The den moved to (3, 64, 4) and 60 damage, which leave 40 health and phase 2, give
            // the reload something to restore.
            l.tana(c.at(3, 64, 4));
            l.hurt(l.damageSources().magic(), 60);
            l.recita("sleep", null);
            CompoundTag tag = l.saveWithoutId(new CompoundTag());
            Lonza r = ModEntities.LONZA.get().create(L);
            r.load(tag);
            assertTrue(r.dorme());
            assertEquals(c.at(3, 64, 4), r.tana());
            assertEquals(BossEvent.BossBarColor.RED, Covo.bar(r).getColor());
            assertEquals(40f, r.getHealth());
            assertEquals(2, r.saveWithoutId(new CompoundTag()).getInt("Fase"));

            // With Dorme false and Fase and Tana removed, a load falls back to awake, no den and
            // the yellow bar of phase 1.
            tag.putBoolean("Dorme", false);
            tag.remove("Fase");
            tag.remove("Tana");
            Lonza s = ModEntities.LONZA.get().create(L);
            s.load(tag);
            assertFalse(s.dorme());
            assertEquals(null, s.tana());
            assertEquals(BossEvent.BossBarColor.YELLOW, Covo.bar(s).getColor());
        } finally {
            c.close();
        }
    }

    @Test
    void closeBySheSwipesTwiceThenRetreats() {
        Covo c = new Covo(X, 200);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            l.recita("wake", null);
            c.player(2, 64, 0);
            // With P 2 blocks away and set as her target, the wait ends at the second hit; both
            // hits must be 6, the animation triggered on the attacco controller must be the swipe,
            // and 20 more ticks must take her over 4 blocks from P.
            l.setTarget(P);
            c.tick(40, () -> c.hits.size() == 2);
            assertEquals(List.of(6f, 6f), c.hits);
            assertEquals("animation.lonza.swipe", l.getAnimatableInstanceCache().getManagerForId(l.getId()).getAnimationControllers()
                    .get("attacco").getTriggeredAnimation().getAnimationStages().getFirst().animationName());
            c.tick(20);
            assertTrue(l.distanceTo(P) > 4, "retreated to " + l.distanceTo(P));
        } finally {
            c.close();
        }
    }

    @Test
    void hidingInABrambleSheStalksAndPouncesHarderSlowingThePrey() {
        Covo c = new Covo(X, 250);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            // A bramble bush at x -2 lies behind her and P stands at 4; recita hide must be
            // accepted and leave her awake.
            c.set(-2, 64, 0, ModBlocks.BRAMBLE_BUSH.get().defaultBlockState());
            c.player(4, 64, 0);
            assertTrue(l.recita("hide", P));
            assertFalse(l.dorme());
            boolean[] hidden = {false};
            // hidden latches once nascosta is seen; her pounce from hiding then deals 11.4 and
            // gives slowness with amplifier 1.
            c.tick(150, () -> (hidden[0] |= l.nascosta()) && !c.hits.isEmpty());
            assertTrue(hidden[0]);
            assertEquals(11.4f, c.hits.getFirst(), 1e-3);
            assertEquals(1, P.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        } finally {
            c.close();
        }
    }

    @Test
    void preyOutOfReachOnAPillarIsKnockedOff() {
        Covo c = new Covo(X, 300);
        try {
            Lonza l = c.beast(ModEntities.LONZA.get(), 0, 0);
            c.pillar(l, 69);
            // The wait ends when c.hit reports a 7.2 blow; P's horizontal speed must then be about
            // 1.3, within 0.05, so the blow throws P off the pillar.
            c.tick(300, () -> c.hit(7.2f));
            assertEquals(7.2f, c.hits.getLast(), 1e-3);
            assertEquals(1.3, Math.sqrt(P.getDeltaMovement().horizontalDistanceSqr()), 0.05);
        } finally {
            c.close();
        }
    }
}
