package it.darkforest.entity;

import it.darkforest.Avvio;
import it.darkforest.registry.ModAttachments;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;

/** A beast's den laid out in the level for the beast tests, and the shared player kept as it was. */
final class Covo {
    static final ServerLevel L = lvl();
    static final ServerPlayer P = Launcher.player;
    private final List<Entity> spawned = new ArrayList<>();
    final List<Float> hits = new ArrayList<>();
    private final int x, z;
    private final Vec3 pos;
    private final float health;
    private final boolean ground, sneaking, creative;
    private final FiereVinte.Vittorie wins;
    private final List<ItemStack> inventory = new ArrayList<>();
    private final List<MobEffectInstance> effects = new ArrayList<>();

    private static ServerLevel lvl() {
        Avvio.avvia();
        return Launcher.level;
    }

    // A 49 x 49 stone floor at y 63 around (x, z), cleared above; the player is remembered.
    Covo(int x, int z) {
        this.x = x;
        this.z = z;
        this.pos = P.position();
        this.health = P.getHealth();
        this.ground = P.onGround();
        this.sneaking = P.isShiftKeyDown();
        this.creative = P.getAbilities().instabuild;
        this.wins = FiereVinte.di(P);
        P.getActiveEffects().forEach(e -> effects.add(new MobEffectInstance(e)));
        for (int i = 0; i < P.getInventory().getContainerSize(); i++) inventory.add(P.getInventory().getItem(i).copy());
        for (int dx = -24; dx <= 24; dx++) for (int dz = -24; dz <= 24; dz++) {
            L.setBlockAndUpdate(new BlockPos(x + dx, 63, z + dz), Blocks.STONE.defaultBlockState());
            for (int y = 64; y < 72; y++) L.setBlockAndUpdate(new BlockPos(x + dx, y, z + dz), Blocks.AIR.defaultBlockState());
        }
    }

    BlockPos at(int dx, int y, int dz) {
        return new BlockPos(x + dx, y, z + dz);
    }

    void set(int dx, int y, int dz, BlockState state) {
        L.setBlockAndUpdate(at(dx, y, dz), state);
    }

    // Created and set in the middle of the block at (dx, 64, dz), out of the level: only its test ticks it.
    <T extends Mob> T loose(EntityType<T> type, int dx, int dz) {
        T e = type.create(L);
        BlockPos p = at(dx, 64, dz);
        e.moveTo(p.getX() + 0.5, 64, p.getZ() + 0.5, 0f, 0f);
        return e;
    }

    // Spawned as its den's structure piece spawns it: the den is where it stands, asleep.
    <T extends Mob> T beast(EntityType<T> type, int dx, int dz) {
        T e = loose(type, dx, dz);
        e.finalizeSpawn(L, L.getCurrentDifficultyAt(at(dx, 64, dz)), MobSpawnType.STRUCTURE, null);
        L.addFreshEntity(e);
        spawned.add(e);
        return e;
    }

    // Put to sleep, with the player standing or sneaking distance east of the den: whether ten of its own ticks wake it.
    <T extends Mob & Attore> boolean wakes(T beast, BooleanSupplier asleep, double distance, boolean sneaking) {
        beast.recita("sleep", null);
        player(distance, 64, 0);
        P.setShiftKeyDown(sneaking);
        for (int i = 0; i < 10; i++) beast.tick();
        return !asleep.getAsBoolean();
    }

    // The beast awake and after the player, who stands on a stone pillar three east of the den, from y 64 up to top.
    <T extends Mob & Attore> void pillar(T beast, int top) {
        beast.recita("wake", null);
        for (int y = 64; y < top; y++) set(3, y, 0, Blocks.STONE.defaultBlockState());
        player(3, top, 0);
        P.setOnGround(true);
        beast.setTarget(P);
    }

    <T extends Entity> T add(T e) {
        spawned.add(e);
        return e;
    }

    void player(double dx, double y, double dz) {
        P.setPos(x + dx + 0.5, y, z + dz + 0.5);
        P.setDeltaMovement(Vec3.ZERO);
    }

    // Ticks the level n times or until the condition holds; the player, at full health before each tick,
    // only stands there, and the damage it takes is kept in hits. Gives the ticks run.
    int tick(int n, BooleanSupplier until) {
        for (int i = 1; i <= n; i++) {
            P.setHealth(20);
            P.setDeltaMovement(Vec3.ZERO);
            L.tick();
            if (P.getHealth() < 20) hits.add(20 - P.getHealth());
            if (until.getAsBoolean()) return i;
        }
        return n;
    }

    boolean hit(float damage) {
        return hits.stream().anyMatch(h -> Math.abs(h - damage) < 1e-3);
    }

    void tick(int n) {
        tick(n, () -> false);
    }

    void close() {
        spawned.forEach(Entity::discard);
        L.getEntitiesOfClass(Entity.class, new AABB(x - 30, 0, z - 30, x + 30, 100, z + 30), e -> e != P).forEach(Entity::discard);
        L.tick();
        P.setPos(pos.x, pos.y, pos.z);
        P.setDeltaMovement(Vec3.ZERO);
        P.setHealth(health);
        P.removeAllEffects();
        effects.forEach(P::addEffect);
        P.setOnGround(ground);
        P.setShiftKeyDown(sneaking);
        P.getAbilities().instabuild = creative;
        P.invulnerableTime = 0;
        for (int i = 0; i < inventory.size(); i++) P.getInventory().setItem(i, inventory.get(i));
        P.setData(ModAttachments.FIERE, wins);
        PacketDistributor.sendToPlayer(P, new FiereVinte.Sync(wins.fiere()));
    }

    static ServerBossEvent bar(Entity beast) {
        try {
            Field f = beast.getClass().getDeclaredField("barra");
            f.setAccessible(true);
            return (ServerBossEvent) f.get(beast);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
