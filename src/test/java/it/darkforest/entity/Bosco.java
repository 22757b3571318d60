package it.darkforest.entity;

import it.darkforest.Avvio;
import it.darkforest.registry.ModBiomes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * The creatures' woods (x from 4000): ground and biomes laid in the start's level, creatures put on it, the game
 * ticked; a scene puts back the player, the time of day and the creatures when it closes.
 */
final class Bosco implements AutoCloseable {
    static final int X = 4000;

    private final ServerPlayer p = player();
    private final Vec3 pos = p.position(), moto = p.getDeltaMovement();
    private final ItemStack mano = p.getMainHandItem(), altra = p.getOffhandItem();
    private final float salute = p.getHealth();
    private final Collection<MobEffectInstance> effetti = new ArrayList<>(p.getActiveEffects());
    private final long ora = level().getDayTime();

    static ServerLevel level() {
        Avvio.avvia();
        return Launcher.level;
    }

    static ServerPlayer player() {
        level();
        return Launcher.player;
    }

    /** A grass floor at y 63 over x0..x0+lato-1, z0..z0+lato-1. */
    static void suolo(int x0, int z0, int lato) {
        for (BlockPos p : BlockPos.betweenClosed(x0, 63, z0, x0 + lato - 1, 63, z0 + lato - 1)) metti(p, Blocks.GRASS_BLOCK);
    }

    static void metti(BlockPos p, Block b) {
        level().setBlock(p, b.defaultBlockState(), 2);
    }

    /** The biome over the blocks x0..x1, z0..z1. */
    static void bioma(ResourceKey<Biome> chiave, int x0, int z0, int x1, int z1) {
        var b = level().registryAccess().registryOrThrow(Registries.BIOME).getHolder(chiave).orElseThrow();
        for (int x = QuartPos.fromBlock(x0); x <= QuartPos.fromBlock(x1); x++)
            for (int z = QuartPos.fromBlock(z0); z <= QuartPos.fromBlock(z1); z++)
                level().getChunkSource().getGenerator().getBiomeSource().setBiome(x, z, b);
    }

    static void fitto(int x0, int z0, int x1, int z1) {
        bioma(ModBiomes.SELVA_FITTA, x0, z0, x1, z1);
    }

    /** A creature made as the game spawns one (finalizeSpawn with the group so far), put in the level. */
    static <T extends Mob> T nasce(EntityType<T> tipo, double x, double y, double z) {
        T m = tipo.create(level());
        m.moveTo(x, y, z, 0f, 0f);
        m.finalizeSpawn(level(), level().getCurrentDifficultyAt(m.blockPosition()), MobSpawnType.NATURAL, null);
        level().addFreshEntity(m);
        return m;
    }

    static boolean comparsa(EntityType<?> tipo, BlockPos pos) {
        return comparsa(tipo, pos, MobSpawnType.NATURAL);
    }

    /** The spawn rule the mod registered for the type, asked as the game's spawner asks it. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> boolean comparsa(EntityType<T> tipo, BlockPos pos, MobSpawnType motivo) {
        var regola = (RegisterSpawnPlacementsEvent.Placement<T>) Launcher.spawnPlacements.get(tipo);
        return regola.predicate().test(tipo, level(), motivo, pos, level().getRandom());
    }

    /** A creature as its chunk loads it at (x, y, z), from its save changed by the run; put in the level. */
    static <T extends Mob> T caricato(EntityType<T> tipo, double x, double y, double z, Consumer<CompoundTag> dati) {
        T m = tipo.create(level());
        m.moveTo(x, y, z, 0f, 0f);
        m.setDeltaMovement(0, -0.08, 0);
        CompoundTag tag = m.saveWithoutId(new CompoundTag());
        dati.accept(tag);
        m.load(tag);
        level().addFreshEntity(m);
        return m;
    }

    /** One saved resting on the ground. */
    static <T extends Mob> T posato(EntityType<T> tipo, double x, double z) {
        return caricato(tipo, x, 64, z, t -> t.putBoolean("OnGround", true));
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) level().tick();
    }

    /** Ticks until the condition holds, at most max ticks; gives the ticks it took (max: never). */
    static int fino(int max, BooleanSupplier c) {
        int t = 0;
        for (; t < max && !c.getAsBoolean(); t++) level().tick();
        return t;
    }

    /** The player hits the creature. */
    static void colpisci(LivingEntity e) {
        e.hurt(level().damageSources().mobAttack(player()), 1f);
    }

    /** Whether a goal of that class name is running on the mob. */
    static boolean corre(Mob m, String goal) {
        return m.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal().getClass().getSimpleName().equals(goal));
    }

    static <T extends Entity> List<T> intorno(Class<T> tipo, Entity e, double r) {
        return level().getEntitiesOfClass(tipo, e.getBoundingBox().inflate(r));
    }

    Bosco qui(double x, double y, double z) {
        return qui(x, y, z, ItemStack.EMPTY);
    }

    /** The player stands at (x, y, z) holding main in the main hand. */
    Bosco qui(double x, double y, double z, ItemStack main) {
        p.moveTo(x, y, z, 0f, 0f);
        p.setItemInHand(InteractionHand.MAIN_HAND, main);
        return this;
    }

    void notte() {
        level().setDayTime(18000);
    }

    @Override
    public void close() {
        p.moveTo(pos.x, pos.y, pos.z, 0f, 0f);
        p.setDeltaMovement(moto);
        p.setItemInHand(InteractionHand.MAIN_HAND, mano);
        p.setItemInHand(InteractionHand.OFF_HAND, altra);
        p.setShiftKeyDown(false);
        p.removeAllEffects();
        effetti.forEach(p::addEffect);
        p.setHealth(salute);
        p.setLastHurtByMob(null);
        for (Entity e : level().getEntitiesOfClass(Entity.class, new AABB(X, -64, -1000, X + 1000, 320, 1000)))
            if (e != p) e.discard();
        level().tick();
        level().setDayTime(ora);
    }
}
