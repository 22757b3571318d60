package it.darkforest.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.moanimals.Snail;
import it.darkforest.registry.ModAttachments;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The engine rules the jobs rest on: scheduled block ticks, entity save and load, walking, damage. */
class MotoreTest {
    private static final int X = 9000;

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    private static ServerLevel level() {
        return Launcher.level;
    }

    private static void ground(int x, int z, int size) {
        for (int dx = 0; dx < size; dx++) for (int dz = 0; dz < size; dz++) level().setBlockAndUpdate(new BlockPos(x + dx, 63, z + dz), Blocks.STONE.defaultBlockState());
    }

    @Test
    void brambleWebDecaysAHundredTicksAfterPlacement() {
        BlockPos pos = new BlockPos(X, 64, 0);
        level().setBlockAndUpdate(pos, ModBlocks.BRAMBLE_WEB.get().defaultBlockState());
        for (int i = 0; i < 99; i++) level().tick();
        assertTrue(level().getBlockState(pos).is(ModBlocks.BRAMBLE_WEB.get()));
        level().tick();
        assertTrue(level().getBlockState(pos).isAir());
    }

    @Test
    void snailReloadedKeepsItsSlimeTimeAndDropsWhenItRunsOut() {
        ground(X, 10, 3);
        Snail first = ModEntities.SNAIL.get().create(level());
        first.moveTo(X + 1.5, 64, 11.5, 30f, 0f);
        CompoundTag saved = first.saveWithoutId(new CompoundTag());
        Snail again = ModEntities.SNAIL.get().create(level());
        again.load(saved);
        assertEquals(saved.getInt("SlimeTime"), again.saveWithoutId(new CompoundTag()).getInt("SlimeTime"));
        assertEquals(first.getUUID(), again.getUUID());
        assertEquals(X + 1.5, again.getX());
        assertEquals(5f, again.getHealth());

        saved.putInt("SlimeTime", 1);
        again.load(saved);
        again.goalSelector.removeAllGoals(g -> true);
        level().addFreshEntity(again);
        level().tick();
        AABB around = again.getBoundingBox().inflate(2);
        List<ItemEntity> drops = level().getEntitiesOfClass(ItemEntity.class, around, e -> e.getItem().is(Items.SLIME_BALL));
        assertEquals(1, drops.size());
        drops.forEach(ItemEntity::discard);
        again.discard();
        level().tick();
        assertFalse(level().getEntitiesOfClass(Snail.class, around).contains(again));
    }

    @Test
    void mobFallsToTheGroundAndWalksStraightToItsTarget() {
        ground(X, 20, 12);
        Snail snail = ModEntities.SNAIL.get().create(level());
        snail.goalSelector.removeAllGoals(g -> true);
        snail.moveTo(X + 0.5, 67, 20.5, 0f, 0f);
        level().addFreshEntity(snail);
        for (int i = 0; i < 40; i++) level().tick();
        assertEquals(64.0, snail.getY(), 1e-6);
        assertTrue(snail.onGround());
        assertTrue(snail.getNavigation().moveTo(X + 6.5, 64, 20.5, 4.0));
        for (int i = 0; i < 400 && !snail.getNavigation().isDone(); i++) level().tick();
        assertTrue(snail.getNavigation().isDone());
        assertEquals(X + 6.5, snail.getX(), 0.75);
        assertEquals(64.0, snail.getY(), 1e-6);
        // A wall three high cannot be walked over.
        for (int y = 64; y < 67; y++) level().setBlockAndUpdate(new BlockPos(X + 9, y, 20), Blocks.STONE.defaultBlockState());
        assertFalse(snail.getNavigation().createPath(new BlockPos(X + 11, 64, 20), 1).canReach());
        assertTrue(snail.getNavigation().createPath(new BlockPos(X + 8, 64, 20), 1).canReach());
        snail.discard();
    }

    @Test
    void hurtCooldownDeathAndAttachmentsSurviveDeath() {
        Snail snail = ModEntities.SNAIL.get().create(level());
        snail.moveTo(X + 0.5, 64, 40.5, 0f, 0f);
        ServerPlayer player = Launcher.player;
        assertTrue(snail.hurt(level().damageSources().mobAttack(player), 2f));
        assertEquals(3f, snail.getHealth());
        assertSame(player, snail.getLastHurtByMob());
        // Within the cooldown only what exceeds the last hit counts.
        assertFalse(snail.hurt(level().damageSources().magic(), 1f));
        assertTrue(snail.hurt(level().damageSources().magic(), 3f));
        assertEquals(2f, snail.getHealth());
        for (int i = 0; i < 10; i++) snail.invulnerableTime--;
        assertTrue(snail.hurt(level().damageSources().mobAttack(player), 5f));
        assertTrue(snail.isDeadOrDying());
        assertSame(player, snail.getKillCredit());

        FiereVinte.Vittorie before = player.getData(ModAttachments.FIERE);
        try {
            FiereVinte.Vittorie won = new FiereVinte.Vittorie(List.of("lonza"), List.of(new BlockPos(X, 70, 0)));
            player.setData(ModAttachments.FIERE, won);
            ServerPlayer respawned = new ServerPlayer(player.server, level(), "Respawned");
            respawned.restoreFrom(player, false);
            assertEquals(won, respawned.getData(ModAttachments.FIERE));
            ServerPlayer reloaded = new ServerPlayer(player.server, level(), "Reloaded");
            reloaded.load(player.saveWithoutId(new CompoundTag()));
            assertEquals(won, reloaded.getData(ModAttachments.FIERE));
            assertEquals(player.getUUID(), reloaded.getUUID());
        } finally {
            player.setData(ModAttachments.FIERE, before);
        }
    }
}
