/*
 * Tests the forest's hostile mobs in one shared server level and player, using the static helpers
 * on Bosco. Each test lays ground, sets the time, spawns creatures, advances ticks with fino or
 * tick, and then checks positions, targets, health, effects and blocks. Because the level is
 * shared, each test works in its own area offset from X. Several tests put back the blocks or
 * biomes they changed. Every test opens a Bosco in try-with-resources, so its close runs even when
 * an assertion fails.
 */
package it.darkforest.entity;

import static it.darkforest.entity.Bosco.X;
import static it.darkforest.entity.Bosco.caricato;
import static it.darkforest.entity.Bosco.comparsa;
import static it.darkforest.entity.Bosco.fino;
import static it.darkforest.entity.Bosco.fitto;
import static it.darkforest.entity.Bosco.intorno;
import static it.darkforest.entity.Bosco.level;
import static it.darkforest.entity.Bosco.metti;
import static it.darkforest.entity.Bosco.nasce;
import static it.darkforest.entity.Bosco.player;
import static it.darkforest.entity.Bosco.suolo;
import static it.darkforest.entity.Bosco.tick;
import static it.darkforest.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The forest's dangers: will-o'-wisp, shade, bramble spider, mist and blight wolves, and their spawn rules. */
class PericoliTest {
    /**
     * Runs once for the class, so the two fitto rectangles stay in place for every test. Shade
     * positions at X+706 to X+870 fall inside the second rectangle, and the first wisp test
     * requires its goal at X+540 or beyond.
     */
    @BeforeAll
    static void avvia() {
        Avvio.avvia();
        fitto(X + 540, -40, X + 620, 40);
        fitto(X + 700, -100, X + 900, 100);
    }

    /**
     * A pattern-matching instanceof is false for a null block entity or any non-chest, so only a
     * chest whose loot table equals FuocoFatuo.BAULE counts.
     */
    private static boolean baule(BlockPos p) {
        return level().getBlockEntity(p) instanceof ChestBlockEntity c && FuocoFatuo.BAULE.equals(c.getLootTable());
    }

    @Test
    void theWispLeadsTheNearestPlayerDeepIntoTheThicketWithItsLightThenSpringsItsChoice() {
        try (Bosco b = new Bosco()) {
            suolo(X + 496, -45, 130);
            b.notte();
            FuocoFatuo fuoco = nasce(WISP.get(), X + 500.5, 65.5, 0.5);
            Set<BlockPos> luci = new HashSet<>();
            // fino runs a bounded loop; later tests treat a result below the limit as the
            // condition having turned true in time.
            fino(1200, () -> {
                // The light may sit in the wisp's own block or the one above it; luce takes
                // whichever holds LIGHT and otherwise falls back to the block above.
                BlockPos qui = fuoco.blockPosition(), luce = level().getBlockState(qui).is(Blocks.LIGHT) ? qui : qui.above();
                // Positions are skipped on the wisp's first tick and after its removal, since its
                // light is only expected while it is alive and has ticked.
                if (fuoco.tickCount > 0 && !fuoco.isRemoved()) {
                    assertTrue(level().getBlockState(luce).is(Blocks.LIGHT), "light at " + qui);
                    luci.add(luce);
                }
                // Keeps the player 2.5 blocks behind the wisp on x every tick, so a player is
                // always close enough for the wisp to lead.
                b.qui(fuoco.getX() - 2.5, 64, fuoco.getZ());
                return fuoco.isRemoved();
            });
            assertTrue(fuoco.isRemoved());
            // Reads the goal back from the wisp's saved tag; orElseThrow fails the test if no Goal
            // was written.
            BlockPos meta = NbtUtils.readBlockPos(fuoco.saveWithoutId(new CompoundTag()), "Goal").orElseThrow();
            assertTrue(Fitto.fitto(level().getBiome(meta)) && meta.getX() >= X + 540, "goal " + meta);
            assertTrue(fuoco.position().distanceTo(Vec3.atBottomCenterOf(meta).add(0, 1.5, 0)) < 3, "led to " + fuoco.position());
            assertTrue(luci.size() > 10);
            // Every light the wisp left along its path must be gone once it is removed.
            for (BlockPos p : luci) assertFalse(level().getBlockState(p).is(Blocks.LIGHT));
            List<Ombra> ombre = intorno(Ombra.class, player(), 8);
            boolean nascondiglio = false;
            // Scans the 9×9×9 cube centred on the goal for a hideaway chest.
            for (BlockPos p : BlockPos.betweenClosed(meta.offset(-4, -4, -4), meta.offset(4, 4, 4))) nascondiglio |= baule(p);
            // `!=` on two booleans is exclusive or: exactly one outcome is allowed, either a chest
            // or at least two shades, never both and never neither.
            assertTrue(nascondiglio != (ombre.size() >= 2), ombre.size() + " shades, chest " + nascondiglio);
        }
    }

    /** Every shade counted is made and set on the player. */
    @Test
    void atItsGoalTheWispSetsTwoToFourShadesOnThePlayerOrLeavesTheHideawayChest() {
        try (Bosco b = new Bosco()) {
            // Six strips of ground, starting at z = -66, -43, -20, 3, 26 and 49, cover the z span
            // of the trials below.
            for (int z = -66; z <= 66; z += 23) suolo(X + 730, z, 23);
            b.notte();
            int agguati = 0, nascondigli = 0;
            // Thirteen trials, one every 10 blocks from z = -60 to 60.
            for (int z = -60; z <= 60; z += 10) {
                b.qui(X + 738.5, 64, z + 0.5);
                BlockPos meta = new BlockPos(X + 740, 64, z);
                // Loaded with Goal already set to meta. The bottom centre of meta plus 1.5 is
                // (X+740.5, 65.5, z+0.5), which is exactly where the wisp starts, so it begins at
                // its goal.
                FuocoFatuo fuoco = caricato(WISP.get(), X + 740.5, 65.5, z + 0.5, t -> t.put("Goal", NbtUtils.writeBlockPos(meta)));
                // The wisp must act and remove itself within 4 ticks.
                assertTrue(fino(4, fuoco::isRemoved) < 4);
                List<Ombra> ombre = intorno(Ombra.class, player(), 8);
                if (baule(meta)) {
                    assertTrue(ombre.isEmpty());
                    nascondigli++;
                } else {
                    assertTrue(ombre.size() >= 2 && ombre.size() <= 4, ombre.size() + " shades");
                    for (Ombra o : ombre) assertSame(player(), o.getTarget());
                    // Discarding the shades keeps them from being counted again, since an 8-block
                    // radius reaches the next trial 10 blocks away.
                    ombre.forEach(Ombra::discard);
                    agguati++;
                }
                // Healing after each trial keeps one ambush's damage from carrying over into the
                // next.
                player().setHealth(player().getMaxHealth());
            }
            // Both outcomes must appear at least once across the thirteen trials.
            assertTrue(agguati > 0 && nascondigli > 0, agguati + " ambushes, " + nascondigli + " hideaways");
            assertTrue(Launcher.data.getResource(ResourceLocation.fromNamespaceAndPath("lostway", "loot_table/chests/wisp_hideaway.json")).isPresent());
        }
    }

    @Test
    void theWispBurnsOutUnderTheDaySkyAndTakesItsLightAlong() {
        try (Bosco b = new Bosco()) {
            // Two wisps 10 blocks apart at y 80.5; stone placed four blocks above the second
            // covers it from the sky.
            FuocoFatuo aperto = nasce(WISP.get(), X + 600.5, 80.5, 200.5), coperto = nasce(WISP.get(), X + 610.5, 80.5, 200.5);
            metti(new BlockPos(X + 610, 84, 200), Blocks.STONE);
            // Day time 1000 puts the sun up for both wisps.
            level().setDayTime(1000);
            tick(25);
            assertTrue(aperto.isRemoved() && !coperto.isRemoved());
            // Air at y 80 and 81 means the burned-out wisp's light is gone from both places it may
            // occupy.
            for (int y = 80; y <= 81; y++) assertTrue(level().getBlockState(new BlockPos(X + 600, y, 200)).isAir());
            FuocoFatuo notturno = nasce(WISP.get(), X + 620.5, 80.5, 200.5);
            b.notte();
            tick(25);
            assertFalse(notturno.isRemoved());
            // Removes the stone roof so the shared level is left as it was.
            metti(new BlockPos(X + 610, 84, 200), Blocks.AIR);
        }
    }

    @Test
    void theShadeHuntsDeepInFasterAndFleesAHeldLight() {
        try (Bosco b = new Bosco()) {
            suolo(X + 780, -20, 41);
            b.notte();
            Ombra ombra = nasce(SHADE.get(), X + 800.5, 64, 0.5);
            b.qui(X + 806.5, 64, 0.5);
            // Waits up to 200 ticks for the shade to pick a target.
            fino(200, () -> ombra.getTarget() != null);
            assertSame(player(), ombra.getTarget());
            // Deep in the thicket the shade has movement speed 0.28 and follow range 32.
            assertEquals(0.28, ombra.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
            assertEquals(32, ombra.getAttributeValue(Attributes.FOLLOW_RANGE), 1e-6);
            // Moves the player 2 blocks from the shade holding a lantern, built here as a new
            // BlockItem.
            b.qui(ombra.getX() + 2, 64, ombra.getZ(), new ItemStack(new BlockItem(Blocks.LANTERN, new Item.Properties())));
            tick(21);
            assertNull(ombra.getTarget());
            tick(40);
            assertTrue(ombra.distanceTo(player()) > 5, "at " + ombra.position());
        }
    }

    @Test
    void nearTheEdgeTheShadeIsSlowerAndLeavesThePlayerAlone() {
        try (Bosco b = new Bosco()) {
            suolo(X + 700, 60, 20);
            b.notte();
            Ombra ombra = nasce(SHADE.get(), X + 706.5, 64, 70.5);
            b.qui(X + 710.5, 64, 70.5);
            // Checks the target before each of 100 single ticks; the tick(1) in the loop header
            // runs after the assertion.
            for (int i = 0; i < 100; i++, tick(1)) assertNull(ombra.getTarget());
            double v = ombra.getAttributeValue(Attributes.MOVEMENT_SPEED);
            // Must lie strictly between 0.2 and 0.22, below the 0.28 seen deep inside.
            assertTrue(v > 0.2 && v < 0.22, "speed " + v);
        }
    }

    @Test
    void blockLightOfEightDaylightAndTheGladeHurtTheShade() {
        try (Bosco b = new Bosco()) {
            // The glade covers X+860..870 by z 60..70, where the fourth shade will stand.
            Bosco.bioma(ModBiomes.RADURA, X + 860, 60, X + 870, 70);
            suolo(X + 820, 40, 60);
            b.notte();
            Ombra[] ombre = new Ombra[4];
            for (int i = 0; i < 3; i++) {
                ombre[i] = nasce(SHADE.get(), X + 830.5 + 10 * i, 64, 50.5);
                // A 5×5 patch of light blocks at foot level around each shade, at levels 6, 7 and
                // 8 for i = 0, 1, 2; flag 2 only sends the change to clients.
                for (BlockPos p : BlockPos.betweenClosed(ombre[i].blockPosition().offset(-2, 0, -2), ombre[i].blockPosition().offset(2, 0, 2)))
                    level().setBlock(p, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 6 + i), 2);
            }
            ombre[3] = nasce(SHADE.get(), X + 865.5, 64, 65.5);
            tick(21);
            // The expected health shows that light 6 and 7 do no harm, light 8 costs 2, and the
            // glade costs 4 over the same 21 ticks.
            float[] salute = {20, 20, 18, 16};
            for (int i = 0; i < 4; i++) assertEquals(salute[i], ombre[i].getHealth(), "shade " + i);
            level().setDayTime(1000);
            tick(20);
            // In daylight even shade 0, under light 6, loses 2 health within 20 ticks.
            assertEquals(18, ombre[0].getHealth());
            // Restores the thicket biome over the glade patch for later tests.
            Bosco.bioma(ModBiomes.SELVA_FITTA, X + 860, 60, X + 870, 70);
        }
    }

    @Test
    void theBrambleSpidersBiteSlowsItsPrey() {
        try (Bosco b = new Bosco()) {
            suolo(X + 500, 200, 30);
            nasce(BRAMBLE_SPIDER.get(), X + 510.5, 64, 210.5);
            b.qui(X + 514.5, 64, 210.5);
            fino(300, () -> player().hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
            MobEffectInstance lento = player().getEffect(MobEffects.MOVEMENT_SLOWDOWN);
            // Slowness with amplifier 1 and a duration in (50, 60] shows a freshly applied bite,
            // because fino stops within ticks of the effect appearing.
            assertTrue(lento.getAmplifier() == 1 && lento.getDuration() > 50 && lento.getDuration() <= 60);
            assertTrue(player().getHealth() < player().getMaxHealth());
        }
    }

    @Test
    void aBiteSometimesLeavesABrambleWebOnlyIntoAirAndItsOwnWebDoesNotHoldTheSpider() {
        try (Bosco b = new Bosco()) {
            suolo(X + 500, 250, 20);
            RagnoRovi ragno = nasce(BRAMBLE_SPIDER.get(), X + 510.5, 64, 260.5);
            b.qui(X + 511.5, 64, 260.5);
            BlockPos piedi = player().blockPosition();
            int tele = 0;
            for (int i = 0; i < 40; i++) {
                // Clearing invulnerableTime lets every direct doHurtTarget call land. Resetting
                // health to 20 keeps 40 bites from killing the player.
                player().invulnerableTime = 0;
                player().setHealth(20);
                assertTrue(ragno.doHurtTarget(player()));
                if (level().getBlockState(piedi).is(ModBlocks.BRAMBLE_WEB.get())) tele++;
                // Bites 0 to 30 find air at the feet, and the later ones find short grass.
                // Resetting after each count starts every bite from the same block.
                level().setBlock(piedi, (i < 30 ? Blocks.AIR : Blocks.SHORT_GRASS).defaultBlockState(), 2);
            }
            // At least one web must appear, but not on every one of the first 30 bites.
            assertTrue(tele > 0 && tele < 30 && level().getBlockState(piedi).is(Blocks.SHORT_GRASS), tele + " webs");
            metti(piedi, Blocks.AIR);

            RagnoRovi cade = nasce(BRAMBLE_SPIDER.get(), X + 505.5, 70, 255.5);
            Cervo preso = nasce(DEER.get(), X + 515.5, 70, 255.5);
            // Columns of bramble web from y 65 to 68 under both the spider at X+505 and the deer
            // at X+515.
            for (int y = 65; y <= 68; y++)
                for (int x : new int[] {505, 515}) metti(new BlockPos(X + x, y, 255), ModBlocks.BRAMBLE_WEB.get());
            tick(30);
            // The spider falls through its own webs to the ground at y 64, while the deer stays
            // held above y 65.
            assertEquals(64, cade.getY(), 1e-6);
            assertTrue(preso.getY() > 65, "deer at " + preso.getY());
        }
    }

    /** Whether the player has just been bitten: the wolf's effect on him started again. */
    private static boolean morso(int[] durata, Holder<MobEffect> effetto) {
        // durata[0] remembers the duration seen on the previous call. The effect counts down each
        // tick, and a bite restarts it. For example, 12 then 11 gives false, while 11 then 100
        // gives true. A missing effect reads as 0.
        MobEffectInstance e = player().getEffect(effetto);
        int prima = durata[0];
        durata[0] = e == null ? 0 : e.getDuration();
        return durata[0] > prima;
    }

    @Test
    void mistAndBlightWolvesBiteRunAndComeBack() {
        try (Bosco b = new Bosco()) {
            suolo(X + 500, 300, 40);
            for (EntityType<LupoNebbia> tipo : List.of(MIST_WOLF.get(), BLIGHT_WOLF.get())) {
                // Mist wolves inflict hunger and blight wolves poison; morso watches the matching
                // effect.
                Holder<MobEffect> effetto = tipo == MIST_WOLF.get() ? MobEffects.HUNGER : MobEffects.POISON;
                LupoNebbia lupo = nasce(tipo, X + 520.5, 64, 320.5);
                b.qui(X + 526.5, 64, 320.5);
                // One-element arrays let the lambdas below update these values across ticks.
                int[] durata = {0};
                double[] lontano = {0};
                assertTrue(fino(300, () -> morso(durata, effetto)) < 300, "no bite");
                assertTrue(fino(300, () -> {
                    // Records the farthest the wolf gets between the first and second bite; it
                    // must exceed 4 blocks, showing it ran off.
                    lontano[0] = Math.max(lontano[0], lupo.distanceTo(player()));
                    player().setHealth(20);
                    return morso(durata, effetto);
                }) < 300, "no second bite");
                assertTrue(lontano[0] > 4, "ran " + lontano[0]);
                // Discards the wolf and clears effects so the second wolf type starts from no
                // effect.
                lupo.discard();
                player().removeAllEffects();
            }
        }
    }

    @Test
    void wolvesVanishWhenTheirLifeRunsOutOrTheirSheWolfIsGone() {
        try (Bosco b = new Bosco()) {
            suolo(X + 500, 400, 20);
            suolo(X + 560, 400, 10);
            LupoNebbia libero = nasce(MIST_WOLF.get(), X + 505.5, 64, 405.5);
            // Loaded with Vita 3, this wolf must be gone within 3 ticks.
            LupoNebbia stanco = caricato(MIST_WOLF.get(), X + 510.5, 64, 405.5, t -> t.putInt("Vita", 3));
            Lupa lupa = nasce(SHE_WOLF.get(), X + 565.5, 64, 405.5);
            LupoNebbia seguace = nasce(MIST_WOLF.get(), X + 515.5, 64, 405.5);
            // Ties this wolf to the she-wolf by her UUID; the other two wolves have none.
            seguace.capo(lupa.getUUID());
            tick(3);
            assertTrue(stanco.isRemoved());
            tick(50);
            assertFalse(libero.isRemoved() || seguace.isRemoved());
            lupa.discard();
            // Within 41 ticks of the she-wolf's removal her follower is gone, but the free wolf
            // stays.
            tick(41);
            assertTrue(seguace.isRemoved() && !libero.isRemoved());
        }
    }

    /** With nowhere to run, the wolf stands 10 ticks before going back. */
    @Test
    void aWolfWithNowhereToRunPausesBeforeItBitesAgain() {
        try (Bosco b = new Bosco()) {
            // A 3×3 stone platform at y 99 with wolf and player on it at y 100, leaving the wolf
            // nowhere to run.
            for (BlockPos p : BlockPos.betweenClosed(X + 600, 99, 300, X + 602, 99, 302)) metti(p, Blocks.STONE);
            nasce(MIST_WOLF.get(), X + 600.5, 100, 301.5);
            b.qui(X + 602.5, 100, 301.5);
            int[] durata = {0};
            // Run every tick so health and invulnerability never block the next bite.
            Runnable fresco = () -> {
                player().setHealth(20);
                player().invulnerableTime = 0;
            };
            assertTrue(fino(300, () -> {
                fresco.run();
                return morso(durata, MobEffects.HUNGER);
            }) < 300);
            int dopo = fino(300, () -> {
                fresco.run();
                return morso(durata, MobEffects.HUNGER);
            });
            // At least 16 ticks must pass before the second bite.
            assertTrue(dopo >= 16 && dopo < 300, "bit again after " + dopo);
            // Removes the platform from the shared level.
            for (BlockPos p : BlockPos.betweenClosed(X + 600, 99, 300, X + 602, 99, 302)) metti(p, Blocks.AIR);
        }
    }

    @Test
    void wispsAndShadesComeOutAtNightInTheThicketSpidersOnGround() {
        try (Bosco b = new Bosco()) {
            // dentro lies in the second fitto rectangle, and fuori at z 90 is outside the first.
            // aria is two blocks from dentro, with no grass placed under it.
            BlockPos dentro = new BlockPos(X + 800, 64, 90), fuori = new BlockPos(X + 600, 64, 90), aria = dentro.offset(2, 0, 0);
            metti(dentro.below(), Blocks.GRASS_BLOCK);
            metti(fuori.below(), Blocks.GRASS_BLOCK);
            level().setDayTime(1000);
            for (int i = 0; i < 20; i++)
                assertFalse(comparsa(WISP.get(), dentro) || comparsa(SHADE.get(), dentro));
            // With the spawn-egg spawn type, a wisp may appear even outside the thicket.
            assertTrue(comparsa(WISP.get(), fuori, MobSpawnType.SPAWN_EGG));
            b.notte();
            int fuochi = 0;
            for (int i = 0; i < 40; i++) {
                if (comparsa(WISP.get(), dentro)) fuochi++;
                assertFalse(comparsa(WISP.get(), fuori));
            }
            // At night wisps appear at dentro on some of the 40 tries but not all, and never at
            // fuori.
            assertTrue(fuochi > 0 && fuochi < 40, fuochi + " wisps");
            assertTrue(comparsa(SHADE.get(), dentro));
            assertFalse(comparsa(SHADE.get(), fuori) || comparsa(SHADE.get(), aria));
            // Spiders appear on the grass at fuori, but not over air.
            assertTrue(comparsa(BRAMBLE_SPIDER.get(), fuori));
            assertFalse(comparsa(BRAMBLE_SPIDER.get(), aria));
        }
    }
}
