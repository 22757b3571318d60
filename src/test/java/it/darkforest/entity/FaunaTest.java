package it.darkforest.entity;

import static it.darkforest.entity.Bosco.X;
import static it.darkforest.entity.Bosco.corre;
import static it.darkforest.entity.Bosco.level;
import static it.darkforest.entity.Bosco.nasce;
import static it.darkforest.entity.Bosco.player;
import static it.darkforest.entity.Bosco.suolo;
import static it.darkforest.entity.Bosco.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.registry.ModEntities;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J22, the woodland fauna: deer, boar, the birds, duck, butterfly, and the fauna's spawn rules. */
class FaunaTest {
    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @Test
    void theDeerFleesAPlayerWhoComesNearUpright() {
        try (Bosco b = new Bosco()) {
            suolo(X, 0, 40, Blocks.GRASS_BLOCK);
            Cervo cervo = nasce(ModEntities.DEER.get(), X + 20.5, 64, 20.5);
            b.qui(X + 16.5, 64, 20.5, ItemStack.EMPTY);
            double prima = cervo.distanceTo(player());
            for (int i = 0; i < 60 && !corre(cervo, "Fuga"); i++) tick(1);
            tick(30);
            assertTrue(cervo.distanceTo(player()) > prima + 5, "fled to " + cervo.position());
        }
    }

    @Test
    void theDeerStaysForASneakingPlayerAndComesToWheat() {
        try (Bosco b = new Bosco()) {
            suolo(X, 50, 40, Blocks.GRASS_BLOCK);
            Cervo cervo = nasce(ModEntities.DEER.get(), X + 20.5, 64, 70.5);
            b.qui(X + 15.5, 64, 70.5, ItemStack.EMPTY);
            player().setShiftKeyDown(true);
            for (int i = 0; i < 40; i++, tick(1)) assertFalse(corre(cervo, "Fuga"));
            player().setShiftKeyDown(false);
            player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.WHEAT));
            for (int i = 0; i < 60; i++, tick(1)) assertFalse(corre(cervo, "Fuga"));
            assertTrue(cervo.distanceTo(player()) < 3.5, "tempted to " + cervo.position());
        }
    }

    @Test
    void theFirstDeerOfAGroupIsTheMaleAndDeerAndBoarBreed() {
        try (Bosco b = new Bosco()) {
            Cervo primo = ModEntities.DEER.get().create(level()), secondo = ModEntities.DEER.get().create(level());
            secondo.finalizeSpawn(level(), level().getCurrentDifficultyAt(primo.blockPosition()), MobSpawnType.NATURAL,
                    primo.finalizeSpawn(level(), level().getCurrentDifficultyAt(primo.blockPosition()), MobSpawnType.NATURAL, null));
            assertTrue(primo.maschio());
            assertFalse(secondo.maschio());
            Cervo letto = ModEntities.DEER.get().create(level());
            letto.load(primo.saveWithoutId(new CompoundTag()));
            assertTrue(letto.maschio());

            suolo(X, 100, 30, Blocks.GRASS_BLOCK);
            List<EntityType<? extends Animal>> tipi = List.of(ModEntities.DEER.get(), ModEntities.BOAR.get());
            for (int i = 0; i < 2; i++) {
                b.qui(X + 10.5 + 10 * i, 64, 105.5, new ItemStack(i == 0 ? Items.WHEAT : Items.CARROT, 2));
                player().setShiftKeyDown(true);
                for (int k = 0; k < 2; k++) nasce(tipi.get(i), X + 10.5 + 10 * i + k, 64, 107.5).interact(player(), InteractionHand.MAIN_HAND);
            }
            b.qui(X + 15.5, 64, 140.5, ItemStack.EMPTY);
            tick(120);
            for (int i = 0; i < 2; i++) {
                Class<? extends Animal> c = i == 0 ? Cervo.class : Cinghiale.class;
                assertEquals(1, level().getEntitiesOfClass(c, player().getBoundingBox().inflate(60), Animal::isBaby).size(), c.getSimpleName());
            }
        }
    }

    @Test
    void theBoarChargesAPlayerAtItsSideThenCalmsDown() {
        try (Bosco b = new Bosco()) {
            suolo(X, 150, 20, Blocks.GRASS_BLOCK);
            Cinghiale cinghiale = nasce(ModEntities.BOAR.get(), X + 10.5, 64, 160.5);
            b.qui(X + 8.5, 64, 160.5, ItemStack.EMPTY);
            float salute = player().getHealth();
            for (int i = 0; i < 60 && player().getHealth() == salute; i++) tick(1);
            assertTrue(player().getHealth() < salute);
            assertTrue(player().getDeltaMovement().y >= 0.45);
            assertNull(cinghiale.getTarget());
            tick(70);
            assertNull(cinghiale.getTarget());
            for (int i = 0; i < 25; i++) { tick(1); System.out.println("DBG1 " + cinghiale.getId() + " " + cinghiale.tickCount + " " + cinghiale.getTarget() + " " + cinghiale.distanceTo(player()) + " " + cinghiale.position()); }
            assertSame(player(), cinghiale.getTarget());
        }
    }

    @Test
    void everyAdultBoarDefendsWhateverItsTurnAndBabiesPanic() {
        try (Bosco b = new Bosco()) {
            suolo(X, 200, 30, Blocks.GRASS_BLOCK);
            b.qui(X + 15.5, 64, 215.5, ItemStack.EMPTY);
            Cinghiale uno = nasce(ModEntities.BOAR.get(), X + 13.5, 64, 215.5), due = nasce(ModEntities.BOAR.get(), X + 17.5, 64, 215.5);
            assertEquals(1, Math.abs(uno.getId() - due.getId()) % 2);
            for (int i = 0; i < 25; i++) { tick(1); System.out.println("DBG " + uno.getId() + " " + uno.tickCount + " " + uno.getTarget() + " " + uno.distanceTo(player()) + " | " + due.getId() + " " + due.getTarget() + " " + due.distanceTo(player()) + " " + player().getHealth()); }
            assertSame(player(), uno.getTarget());
            assertSame(player(), due.getTarget());

            b.qui(X + 15.5, 64, 200.5, ItemStack.EMPTY);
            uno.discard();
            due.discard();
            Cinghiale piccolo = nasce(ModEntities.BOAR.get(), X + 15.5, 64, 210.5);
            piccolo.setAge(-24000);
            piccolo.hurt(level().damageSources().mobAttack(player()), 1f);
            var prima = piccolo.position();
            tick(30);
            assertNull(piccolo.getTarget());
            assertTrue(piccolo.position().distanceTo(prima) > 1, "panicked to " + piccolo.position());
        }
    }
}
