/*
 * Checks the woodland fauna's behaviour, breeding, spawn rules and sounds in the start's level,
 * each test in its own z band of the woods at x from 4000 so that floors and creatures do not
 * meet. Most tests open a Bosco in try-with-resources; its close puts back the player, its hands,
 * health and effects, the time of day, and discards every other entity in the woods. Creatures
 * come from nasce, posato or caricato, the level runs through tick and fino, and corre finds a
 * running goal by its class's simple name. The crow's sleep test uses the client level directly,
 * and the snail test works at x 9000; each puts back or discards what it made itself.
 */
package it.darkforest.entity;

import static it.darkforest.entity.Bosco.X;
import static it.darkforest.entity.Bosco.caricato;
import static it.darkforest.entity.Bosco.colpisci;
import static it.darkforest.entity.Bosco.comparsa;
import static it.darkforest.entity.Bosco.corre;
import static it.darkforest.entity.Bosco.fino;
import static it.darkforest.entity.Bosco.level;
import static it.darkforest.entity.Bosco.metti;
import static it.darkforest.entity.Bosco.nasce;
import static it.darkforest.entity.Bosco.player;
import static it.darkforest.entity.Bosco.posato;
import static it.darkforest.entity.Bosco.suolo;
import static it.darkforest.entity.Bosco.tick;
import static it.darkforest.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.darkforest.Avvio;
import it.darkforest.DarkForestConfig;
import it.darkforest.entity.moanimals.Bird;
import it.darkforest.entity.moanimals.Butterfly;
import it.darkforest.entity.moanimals.Duck;
import it.darkforest.entity.moanimals.Snail;
import it.darkforest.registry.ModSounds;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The woodland fauna: deer, boar, the birds, duck, butterfly, their spawn rules and sounds. */
class FaunaTest {
    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @Test
    void theDeerFleesAnUprightPlayerNotASneakingOneNorOneWithWheat() {
        // Leaving the try block closes the scene even when an assertion fails.
        try (Bosco b = new Bosco()) {
            // A 40 by 40 grass floor at y 63 from (X, 0); the deer stands five blocks east of the
            // player.
            suolo(X, 0, 40);
            Cervo cervo = nasce(DEER.get(), X + 20.5, 64, 20.5);
            b.qui(X + 15.5, 64, 20.5);
            player().setShiftKeyDown(true);
            // The loop checks before each of its 40 ticks: a sneaking player must never start
            // Fuga.
            for (int i = 0; i < 40; i++, tick(1)) assertFalse(corre(cervo, "Fuga"));
            player().setShiftKeyDown(false);
            // Wheat in the off hand of an upright player: for 60 ticks no flight, and the deer
            // must have come within 3.5 blocks.
            player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.WHEAT));
            for (int i = 0; i < 60; i++, tick(1)) assertFalse(corre(cervo, "Fuga"));
            assertTrue(cervo.distanceTo(player()) < 3.5, "tempted to " + cervo.position());
            player().setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
            double prima = cervo.distanceTo(player());
            // With the wheat gone, up to 100 ticks for Fuga to start and 30 more to run; the deer
            // must end over 5 blocks farther than it was.
            fino(100, () -> corre(cervo, "Fuga"));
            tick(30);
            assertTrue(cervo.distanceTo(player()) > prima + 5, "fled to " + cervo.position());
        }
    }

    @Test
    void theFirstDeerOfAGroupIsTheMaleAndDeerAndBoarBreed() {
        try (Bosco b = new Bosco()) {
            Cervo primo = DEER.get().create(level()), secondo = DEER.get().create(level()), letto = DEER.get().create(level());
            var difficolta = level().getCurrentDifficultyAt(primo.blockPosition());
            // The group data primo's finalizeSpawn returns is passed to secondo as the group so
            // far; only the first of a group is male.
            secondo.finalizeSpawn(level(), difficolta, MobSpawnType.NATURAL, primo.finalizeSpawn(level(), difficolta, MobSpawnType.NATURAL, null));
            // letto is loaded from primo's save, so being male must be saved too.
            letto.load(primo.saveWithoutId(new CompoundTag()));
            assertTrue(primo.maschio() && letto.maschio());
            assertFalse(secondo.maschio());

            suolo(X, 100, 30);
            List<EntityType<? extends Animal>> tipi = List.of(DEER.get(), BOAR.get());
            for (int i = 0; i < 2; i++) {
                // Wheat for the deer on the first pass, carrots for the boar on the second, two
                // items for two feedings; sneaking keeps the deer from fleeing, as the first test
                // shows.
                b.qui(X + 10.5 + 10 * i, 64, 105.5, new ItemStack(i == 0 ? Items.WHEAT : Items.CARROT, 2));
                player().setShiftKeyDown(true);
                // Two animals of the type, one block apart, each fed once by the sneaking player.
                for (int k = 0; k < 2; k++) nasce(tipi.get(i), X + 10.5 + 10 * i + k, 64, 107.5).interact(player(), InteractionHand.MAIN_HAND);
            }
            // The player steps 35 blocks away, and after 120 ticks exactly one baby of each type
            // must be within 60 blocks.
            b.qui(X + 15.5, 64, 140.5);
            tick(120);
            for (Class<? extends Animal> c : List.of(Cervo.class, Cinghiale.class))
                assertEquals(1, level().getEntitiesOfClass(c, player().getBoundingBox().inflate(60), Animal::isBaby).size(), c.getSimpleName());
        }
    }

    @Test
    void theBoarChargesAPlayerAtItsSideKnocksHimUpThenCalmsDown() {
        try (Bosco b = new Bosco()) {
            suolo(X, 150, 30);
            Cinghiale cinghiale = nasce(BOAR.get(), X + 15.5, 64, 165.5);
            b.qui(X + 13.5, 64, 165.5);
            // Two blocks west of the boar, the player must be hurt within 60 ticks and thrown up
            // at 0.45 or more, and the boar must then drop its target.
            assertTrue(fino(60, () -> player().getHealth() < player().getMaxHealth()) < 60);
            assertTrue(player().getDeltaMovement().y >= 0.45);
            assertNull(cinghiale.getTarget());
            // The player is put back two blocks west of the boar before each check; the count of
            // ticks until it targets again is its calm time.
            int calmo = fino(120, () -> {
                b.qui(cinghiale.getX() - 2, 64, cinghiale.getZ());
                return cinghiale.getTarget() != null;
            });
            // The calm must last from 79 up to 94 ticks.
            assertTrue(calmo >= 79 && calmo < 95, "calm for " + calmo);
            assertSame(player(), cinghiale.getTarget());
        }
    }

    @Test
    void everyAdultBoarDefendsWhateverItsTurnAndBabiesPanic() {
        try (Bosco b = new Bosco()) {
            suolo(X, 200, 30);
            b.qui(X + 15.5, 64, 215.5);
            Cinghiale uno = nasce(BOAR.get(), X + 13.5, 64, 215.5), due = nasce(BOAR.get(), X + 17.5, 64, 215.5);
            // The two boars' ids differ by an odd number, so one is even and one odd; both must
            // still target the player within 25 ticks.
            assertEquals(1, Math.abs(uno.getId() - due.getId()) % 2);
            boolean[] difende = new boolean[2];
            for (int i = 0; i < 25; i++, tick(1)) {
                difende[0] |= uno.getTarget() == player();
                difende[1] |= due.getTarget() == player();
            }
            assertTrue(difende[0] && difende[1]);

            b.qui(X + 15.5, 64, 200.5);
            uno.discard();
            due.discard();
            Cinghiale piccolo = nasce(BOAR.get(), X + 15.5, 64, 210.5);
            // A negative age of -24000 makes it a baby, which must panic within 10 ticks of the
            // hit and have no target 30 ticks later.
            piccolo.setAge(-24000);
            colpisci(piccolo);
            assertTrue(fino(10, () -> piccolo.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() instanceof PanicGoal)) < 10);
            tick(30);
            assertNull(piccolo.getTarget());
        }
    }

    @Test
    void birdAndCrowFlyOffFromAnUprightPlayerNotFromASneakingOne() {
        try (Bosco b = new Bosco()) {
            suolo(X, 250, 40);
            // Each type in turn at the same spot, discarded before the next.
            for (EntityType<? extends Animal> tipo : List.of(BIRD.get(), CROW.get())) {
                Animal uccello = nasce(tipo, X + 20.5, 64, 270.5);
                b.qui(X + 17.5, 64, 270.5);
                player().setShiftKeyDown(true);
                for (int i = 0; i < 20; i++, tick(1)) assertFalse(corre(uccello, "ScappaInVolo"));
                // The player moves three blocks west of the bird, at its height, and stands up.
                b.qui(uccello.getX() - 3, uccello.getY(), uccello.getZ());
                player().setShiftKeyDown(false);
                Vec3 via = uccello.position();
                assertTrue(fino(5, () -> corre(uccello, "ScappaInVolo")) < 5);
                tick(60);
                // The bird must rise over 2 blocks and move over 4 east, away from the player.
                assertTrue(uccello.getY() > via.y + 2 && uccello.getX() > via.x + 4, "flew from " + via + " to " + uccello.position());
                uccello.discard();
            }
        }
    }

    @Test
    void theOwlSleepsOnTheGroundByDayUntilHitAndWakesAtNight() {
        try (Bosco b = new Bosco()) {
            suolo(X, 300, 20);
            // Time 1000 is day; both owls are loaded resting on the ground and must not move for
            // 40 ticks.
            level().setDayTime(1000);
            Gufo gufo = posato(OWL.get(), X + 10.5, 310.5), colpito = posato(OWL.get(), X + 5.5, 305.5);
            for (int i = 0; i < 40; i++, tick(1)) assertFalse(gufo.getNavigation().isInProgress() || colpito.getNavigation().isInProgress());
            colpisci(colpito);
            assertTrue(fino(5, () -> colpito.getNavigation().isInProgress()) < 5);
            // Only the hit owl wakes; the other is still asleep at the exact spot it was put.
            assertTrue(gufo.dorme() && !colpito.dorme());
            assertEquals(new Vec3(X + 10.5, 64, 310.5), gufo.position());
            // At 18000, night, the sleeping owl must start moving within 5 ticks.
            b.notte();
            assertTrue(fino(5, () -> gufo.getNavigation().isInProgress()) < 5);
            assertFalse(gufo.dorme());
        }
    }

    @Test
    void theCrowSleepsOnTheGroundAtNightOnly() {
        // The crow is made in the client level and never added to it, so only its own ticks run
        // here.
        ClientLevel client = Minecraft.getInstance().level;
        long ora = client.getDayTime();
        BlockPos terra = new BlockPos(X, 63, 330);
        client.setBlock(terra, Blocks.GRASS_BLOCK.defaultBlockState(), 2);
        try {
            Corvo corvo = CROW.get().create(client);
            // Half a block above the grass, so ten ticks land it on the ground.
            corvo.moveTo(X + 0.5, 64.5, 330.5, 0f, 0f);
            client.setDayTime(18000);
            for (int i = 0; i < 10; i++) corvo.tick();
            assertTrue(corvo.onGround() && corvo.sleepingState.isStarted() && !corvo.standingState.isStarted());
            // At 6000, day, one tick is enough to leave sleep and stand.
            client.setDayTime(6000);
            corvo.tick();
            assertTrue(!corvo.sleepingState.isStarted() && corvo.standingState.isStarted());
        } finally {
            // The grass block and the client's time are put back even when an assertion fails.
            client.setBlock(terra, Blocks.AIR.defaultBlockState(), 2);
            client.setDayTime(ora);
        }
    }

    /** The roll leans against the turn when the yaw, kept within 0 to 360, goes across north, and in turns past 45 degrees. */
    @Test
    void theCrowBanksAgainstItsTurnsAcrossNorthAndSharpOnes() {
        try (Bosco b = new Bosco()) {
            Corvo corvo = nasce(CROW.get(), X + 10.5, 80, 480.5);
            // With no goals, only the navigation given below turns the crow.
            corvo.goalSelector.removeAllGoals(g -> true);
            corvo.setYRot(20);
            // From 20 to 350, to 50 and to 330: turns of -30, 60 and -80 degrees in a tick, each across north.
            for (int[] giro : new int[][] {{350, 1}, {50, -1}, {330, 1}}) {
                // A target 50 blocks along yaw y is at (-50 sin y, 50 cos y); for 350 that is
                // about 8.7 east and 49.2 south.
                double a = Math.toRadians(-giro[0]);
                corvo.getNavigation().moveTo(corvo.getX() + 50 * Math.sin(a), 80, corvo.getZ() + 50 * Math.cos(a), 1.0);
                tick(1);
                // The crow must face the new yaw within one degree after a single tick.
                assertEquals(giro[0], corvo.getYRot(), 1);
                // Turns of -30, 60 and -80 degrees must give rolls of sign 1, -1 and 1, leaning
                // against the turn.
                assertEquals(giro[1], Math.signum(corvo.getRoll(1f)), corvo.getYRot() + " " + corvo.getRoll(1f));
                // Ten more ticks settle the crow before the next turn.
                tick(10);
            }
        }
    }

    @Test
    void forestBirdsMostlyPerchOnLeavesWithRoomAbove() {
        try (Bosco b = new Bosco()) {
            // A 25 by 25 sheet of dark oak leaves at y 68, removed at the end.
            for (BlockPos p : BlockPos.betweenClosed(X + 8, 68, 348, X + 32, 68, 372)) metti(p, Blocks.DARK_OAK_LEAVES);
            Bird uccello = BIRD.get().create(level());
            uccello.moveTo(X + 20.2, 70.3, 360.2, 0f, 0f);
            // VoloSuiRami is asked for 60 positions directly, with no ticks.
            UccelloSelva.VoloSuiRami volo = new UccelloSelva.VoloSuiRami(uccello, 1.0);
            int rami = 0;
            for (int i = 0; i < 60; i++) {
                Vec3 v = volo.getPosition();
                // Only positions on a block's x centre are counted as perches; the others are
                // skipped.
                if (v.x - Math.floor(v.x) != 0.5) continue;
                // A perch must be at y 69, right on top of a leaf block.
                assertTrue(v.y == 69 && level().getBlockState(BlockPos.containing(v).below()).is(Blocks.DARK_OAK_LEAVES), v.toString());
                rami++;
            }
            // More than 15 of the 60 are perches, yet not all of them.
            assertTrue(rami > 15 && rami < 60, rami + " perches");
            for (BlockPos p : BlockPos.betweenClosed(X + 8, 68, 348, X + 32, 68, 372)) metti(p, Blocks.AIR);
        }
    }

    @Test
    void aFlockOfDucksSharesItsTintAndDucklingsTakeAParents() {
        try (Bosco b = new Bosco()) {
            Set<Integer> tinte = new HashSet<>();
            for (int f = 0; f < 10; f++) {
                Duck primo = DUCK.get().create(level());
                var difficolta = level().getCurrentDifficultyAt(primo.blockPosition());
                // The first duck's group data is passed to two more, which must take its tint;
                // over ten flocks more than one tint must come up.
                SpawnGroupData stormo = primo.finalizeSpawn(level(), difficolta, MobSpawnType.NATURAL, null);
                for (int i = 0; i < 2; i++) {
                    Duck altro = DUCK.get().create(level());
                    altro.finalizeSpawn(level(), difficolta, MobSpawnType.NATURAL, stormo);
                    assertEquals(primo.variante(), altro.variante());
                }
                tinte.add(primo.variante());
            }
            assertTrue(tinte.size() > 1);

            suolo(X, 400, 20);
            b.qui(X + 10.5, 64, 404.5, new ItemStack(Items.BREAD, 2));
            for (int k = 1; k <= 2; k++) {
                // The loop variable is copied because the lambda needs an effectively final value.
                int tinta = k;
                // Two ducks loaded with tints 1 and 2, each fed one bread.
                caricato(DUCK.get(), X + 9.5 + k, 64, 406.5, t -> t.putInt("Variant", tinta)).interact(player(), InteractionHand.MAIN_HAND);
            }
            b.qui(X + 10.5, 64, 440.5);
            tick(120);
            List<Duck> piccoli = level().getEntitiesOfClass(Duck.class, player().getBoundingBox().inflate(60), Duck::isBaby);
            assertEquals(1, piccoli.size());
            // The duckling's tint must be one of its parents'.
            assertTrue(Set.of(1, 2).contains(piccoli.get(0).variante()));
        }
    }

    @Test
    void theButterflyFluttersAboutInTheAir() {
        try (Bosco b = new Bosco()) {
            // After 30 ticks from y 70 the butterfly must still be above 66 and have moved over
            // half a block.
            Butterfly farfalla = nasce(BUTTERFLY.get(), X + 10.5, 70, 460.5);
            tick(30);
            assertTrue(farfalla.getY() > 66, "sank to " + farfalla.getY());
            assertTrue(farfalla.position().distanceTo(new Vec3(X + 10.5, 70, 460.5)) > 0.5, "still at " + farfalla.position());
        }
    }

    @Test
    void theFaunaSpawnsOnWoodlandGroundAndDeerAndBoarGiveWayToAnotherAnimalMod() {
        // Three spots two blocks apart over grass, stone and dark oak leaves.
        BlockPos erba = new BlockPos(X, 64, 500), pietra = erba.offset(2, 0, 0), foglie = erba.offset(4, 0, 0);
        metti(erba.below(), Blocks.GRASS_BLOCK);
        metti(pietra.below(), Blocks.STONE);
        metti(foglie.below(), Blocks.DARK_OAK_LEAVES);
        var fauna = List.of(DEER.get(), BOAR.get(), OWL.get(), CROW.get(),
                BIRD.get(), DUCK.get(), SNAIL.get(), BUTTERFLY.get());
        // Every fauna type may spawn on grass and on leaves, and none on stone.
        for (EntityType<?> tipo : fauna)
            assertTrue(comparsa(tipo, erba) && comparsa(tipo, foglie)
                    && !comparsa(tipo, pietra), tipo.toString());
        // The config value is saved and put back in finally, together with the naturalist flag.
        boolean cedi = DarkForestConfig.CEDI_AGLI_ALTRI.get();
        try {
            // With naturalist loaded and CEDI_AGLI_ALTRI on, only deer and boar refuse to spawn.
            ModList.get().setLoaded("naturalist", true);
            DarkForestConfig.CEDI_AGLI_ALTRI.set(true);
            for (EntityType<?> tipo : fauna)
                assertEquals(tipo != DEER.get() && tipo != BOAR.get(), comparsa(tipo, erba));
            // Either condition alone is not enough: with the option off, or with the mod not
            // loaded, they spawn again.
            DarkForestConfig.CEDI_AGLI_ALTRI.set(false);
            assertTrue(comparsa(DEER.get(), erba));
            ModList.get().setLoaded("naturalist", false);
            DarkForestConfig.CEDI_AGLI_ALTRI.set(true);
            assertTrue(comparsa(BOAR.get(), erba));
        } finally {
            ModList.get().setLoaded("naturalist", false);
            DarkForestConfig.CEDI_AGLI_ALTRI.set(cedi);
        }
    }

    @Test
    void everyCreatureSoundHasItsSoundsJsonEntryFileAndSubtitle() throws Exception {
        JsonObject suoni;
        // Reads the mod's sounds.json from the assets the start loaded.
        try (var in = Launcher.assets.getResource(ResourceLocation.fromNamespaceAndPath("lostway", "sounds.json")).orElseThrow().openAsReader()) {
            suoni = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Exactly 38 sounds are registered.
        assertEquals(38, ModSounds.SOUNDS.getEntries().size());
        for (var suono : ModSounds.SOUNDS.getEntries()) {
            // Each sound's entry is keyed by its id path; its subtitle key must exist in the
            // language, and each listed file must exist as sounds/<path>.ogg.
            JsonObject voce = suoni.getAsJsonObject(suono.getId().getPath());
            assertTrue(Language.getInstance().has(voce.get("subtitle").getAsString()), suono.getId().toString());
            for (var file : voce.getAsJsonArray("sounds")) {
                ResourceLocation id = ResourceLocation.parse(file.getAsString());
                assertTrue(Launcher.assets.getResource(id.withPath("sounds/" + id.getPath() + ".ogg")).isPresent(), id.toString());
            }
        }
    }

    /** The snail keeps its slime timer through a save and drops a slime ball when it runs out. */
    @Test
    void theSnailKeepsItsSlimeTimeAndDropsWhenItRunsOut() {
        // A 3 by 3 stone floor at x 9000, away from the woods.
        for (int dx = 0; dx < 3; dx++) for (int dz = 0; dz < 3; dz++) {
            Launcher.level.setBlockAndUpdate(new BlockPos(9000 + dx, 63, 10 + dz), Blocks.STONE.defaultBlockState());
        }
        Snail first = SNAIL.get().create(Launcher.level);
        first.moveTo(9001.5, 64, 11.5, 30f, 0f);
        CompoundTag saved = first.saveWithoutId(new CompoundTag());
        Snail again = SNAIL.get().create(Launcher.level);
        again.load(saved);
        // The slime timer read back from a loaded copy must match the saved one.
        assertEquals(saved.getInt("SlimeTime"), again.saveWithoutId(new CompoundTag()).getInt("SlimeTime"));

        // With the timer at 1 and no goals to move it, one level tick must drop exactly one slime
        // ball within 2 blocks.
        saved.putInt("SlimeTime", 1);
        again.load(saved);
        again.goalSelector.removeAllGoals(g -> true);
        Launcher.level.addFreshEntity(again);
        Launcher.level.tick();
        AABB around = again.getBoundingBox().inflate(2);
        List<ItemEntity> drops = Launcher.level.getEntitiesOfClass(ItemEntity.class, around, e -> e.getItem().is(Items.SLIME_BALL));
        assertEquals(1, drops.size());
        // The drop and the snail are removed by the test itself.
        drops.forEach(ItemEntity::discard);
        again.discard();
    }
}
