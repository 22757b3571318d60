/*
 * Defines a flying night mob that, once a player is within 16 blocks, picks a ground point deep in
 * the Fitto biome and leads the player there in short hops. At the goal it either spawns shades
 * around the player or plants a loot chest with a lantern and plants, then vanishes. Server-side
 * aiStep keeps a light block following it and extinguishes it in daylight under open sky;
 * client-side aiStep only emits particles. The Guida goal fills meta through scegliMeta, moves
 * through the navigation and calls esito, which sets finito and ends in spegni. meta and luce are
 * kept across saves through NBT.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Il fuoco fatuo, il trucco più crudele della Foresta: non cerca il bosco, cerca te.
 * Ti guida nel Fitto con la sua luce azzurra, e punta alla meta più lontana dal bordo fra quelle provate.
 * Lì compie la sua scelta: un <em>agguato</em> (ombre che ti si stringono
 * attorno) o un <em>nascondiglio</em> (un baule di bottino, perso nel folto). Più è lontano dal bordo, più
 * tenta l'agguato; più è vicino all'uscita, più preferisce il nascondiglio. Si spegne dopo.
 */
public class FuocoFatuo extends PathfinderMob implements GeoEntity {

    /**
     * Looping idle animation; the single controller registered at the end of the class always
     * plays it.
     */
    private static final RawAnimation PULSA = RawAnimation.begin().thenLoop("animation.wisp.idle");

    // Il baule pieno del nascondiglio.
    public static final ResourceKey<LootTable> BAULE = ResourceKey.create(Registries.LOOT_TABLE,
            ResourceLocation.fromNamespaceAndPath("lostway", "chests/wisp_hideaway"));

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /** La meta scelta per questa guida; null finché non è stata scelta. */
    @Nullable
    private BlockPos meta;
    /** Il blocco di luce che lo segue; va tolto quando si sposta o quando il fuoco sparisce. */
    @Nullable
    private BlockPos luce;
    /**
     * Set on the first call to esito; it blocks a second outcome and makes Guida.canUse return
     * false.
     */
    private boolean finito;

    public FuocoFatuo(EntityType<? extends PathfinderMob> tipo, Level level) {
        super(tipo, level);
        // Max turn of 20 with hovering enabled; together with no gravity it holds its height
        // between hops instead of sinking.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder attributi() {
        // Fragile: regge pochi colpi.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.FLYING_SPEED, 0.5)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    /** Generabile di notte nel Fitto, una volta su quattro; sempre da uovo o comando. */
    public static boolean puoComparire(EntityType<? extends PathfinderMob> tipo, ServerLevelAccessor level,
                                       MobSpawnType motivo, BlockPos pos, RandomSource random) {
        // Egg and command spawns skip every check; natural spawns need night, a Fitto biome at the
        // position and a 1-in-4 roll, so about a quarter of otherwise valid night attempts
        // succeed.
        return motivo == MobSpawnType.SPAWN_EGG || motivo == MobSpawnType.COMMAND
                || (!level.getLevel().isDay()
                && Fitto.fitto(level.getBiome(pos))
                && random.nextInt(4) == 0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation plans paths through air; doors stay shut and paths may cross fluids.
        FlyingPathNavigation navigazione = new FlyingPathNavigation(this, level);
        navigazione.setCanOpenDoors(false);
        navigazione.setCanFloat(true);
        return navigazione;
    }

    @Override
    protected void registerGoals() {
        // The only goal, so all movement and the outcome come from Guida.
        this.goalSelector.addGoal(1, new Guida());
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The client side only draws particles and returns; light blocks and the daylight check
        // are handled on the server alone.
        if (level().isClientSide) {
            // Scia di fiammelle e scintille.
            if (random.nextInt(2) == 0) {
                level().addParticle(ParticleTypes.SOUL_FIRE_FLAME, getRandomX(0.3), getY() + 0.3 + random.nextDouble() * 0.3,
                        getRandomZ(0.3), 0.0, 0.01, 0.0);
            }
            if (random.nextInt(6) == 0) {
                level().addParticle(ParticleTypes.END_ROD, getRandomX(0.4), getY() + 0.4, getRandomZ(0.4),
                        0.0, -0.01, 0.0);
            }
            return;
        }
        // Once removed, remove has already cleared luce, so placing a light here would leave a
        // block nobody tracks.
        if (isRemoved()) {
            return;
        }
        spostaLuce();
        // Il sole lo scaccia: di giorno, sotto il cielo aperto, si spegne.
        if (level().isDay() && tickCount % 20 == 0 && level().canSeeSky(blockPosition())) {
            // Reached at most once every 20 ticks, about once a second, and only when the sky is
            // visible from its block position.
            spegni();
        }
    }

    /** La sua luce, perché si veda anche al buio: un blocco di luce che lo segue. */
    private void spostaLuce() {
        BlockPos qui = blockPosition();
        // While the current light is in its own cell or the one above, nothing changes, so small
        // moves do not churn blocks.
        if (qui.equals(luce) || qui.above().equals(luce)) {
            return;
        }
        // Nel blocco dove sta o in quello sopra, purché sia aria.
        BlockPos nuova = level().getBlockState(qui).isAir()
                ? qui : level().getBlockState(qui.above()).isAir() ? qui.above() : null;
        // With both cells occupied, the old light is kept where it was instead of being removed.
        if (nuova == null) {
            return;
        }
        // The new light is placed before the old one is cleared, so it is never dark between the
        // two steps.
        level().setBlock(nuova, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 12), Block.UPDATE_ALL);
        togliLuce();
        luce = nuova;
    }

    private void togliLuce() {
        // Only turns the cell back to air if it still holds a light block, so anything placed over
        // it is left alone; luce is cleared either way.
        if (luce != null && level().getBlockState(luce).is(Blocks.LIGHT)) {
            level().setBlock(luce, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        luce = null;
    }

    @Override
    public void remove(RemovalReason motivo) {
        // shouldDestroy is true for killed and discarded removals but not for unloads, so an
        // unloaded wisp keeps its light and luce is saved for later cleanup.
        if (!level().isClientSide && motivo.shouldDestroy()) {
            togliLuce();
        }
        super.remove(motivo);
    }

    private void spegni() {
        // Effects and sound need a ServerLevel; on any other level it is only discarded.
        if (level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY() + 0.4, getZ(), 30,
                    0.3, 0.3, 0.3, 0.05);
            server.sendParticles(ParticleTypes.END_ROD, getX(), getY() + 0.4, getZ(), 12, 0.3, 0.3, 0.3, 0.08);
            playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.0F, 0.6F);
        }
        this.discard();
    }

    // ----- suolo e meta -----

    /** Il suolo sotto un punto: scende oltre foglie e tronchi, si ferma su fluidi o blocchi solidi. */
    static BlockPos terra(Level level, BlockPos colonna) {
        // Starts at the top motion-blocking block ignoring leaves, then walks down through logs
        // and leaves, stopping above fluid or the first other colliding block; e.g. above a tree
        // on grass it ends on the air cell just over the grass, or at the minimum build height.
        BlockPos.MutableBlockPos p = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, colonna).mutable();
        while (p.getY() > level.getMinBuildHeight()) {
            BlockPos giu = p.below();
            BlockState sotto = level.getBlockState(giu);
            if (!sotto.getFluidState().isEmpty() || !sotto.is(BlockTags.LOGS) && !sotto.is(BlockTags.LEAVES)
                    && !sotto.getCollisionShape(level, giu).isEmpty()) {
                break;
            }
            p.move(Direction.DOWN);
        }
        return p.immutable();
    }

    /** Due blocchi d'aria: dove può starci una creatura. */
    static boolean libero(Level level, BlockPos p) {
        // Only collision shapes are checked, so plants and light blocks count as free space.
        return level.getBlockState(p).getCollisionShape(level, p).isEmpty()
                && level.getBlockState(p.above()).getCollisionShape(level, p.above()).isEmpty();
    }

    /** Sedici tentativi di meta, uno a scelta: il punto di suolo più lontano dal bordo del Fitto. */
    @Nullable
    private BlockPos scegliMeta() {
        BlockPos migliore = null;
        // Starting at -1 lets the first valid candidate win even at depth 0.
        int profonditaMigliore = -1;
        for (int i = 0; i < 16; i++) {
            double angolo = random.nextDouble() * Math.PI * 2.0;
            // Radius 40 to 64 blocks at a random angle, at the wisp's own Y; terra then finds the
            // ground in that column.
            int r = 40 + random.nextInt(25);
            BlockPos p = blockPosition().offset((int) (Math.cos(angolo) * r), 0, (int) (Math.sin(angolo) * r));
            // Unloaded chunks and points outside Fitto are skipped, so the lookups below only
            // touch loaded Fitto columns.
            if (!level().hasChunkAt(p) || !Fitto.fitto(level().getBiome(p))) {
                continue;
            }
            BlockPos suolo = terra(level(), p);
            if (!libero(level(), suolo)) {
                continue;
            }
            // Depth is measured at the sampled point with 64 as the limit; the strict comparison
            // keeps the earlier candidate on ties, and if all 16 fail null is returned.
            int d = Fitto.distanzaDalBordo(level(), p, 64);
            if (d > profonditaMigliore) {
                profonditaMigliore = d;
                migliore = suolo;
            }
        }
        return migliore;
    }

    // ----- alla meta: agguato o nascondiglio -----

    private void esito(Player giocatore) {
        // finito makes a repeated call from Guida do nothing.
        if (finito || !(level() instanceof ServerLevel server)) {
            return;
        }
        finito = true;
        int d = Fitto.distanzaDalBordo(server, blockPosition(), 64);
        // Probabilità dell'agguato: cresce con la distanza dal bordo fra 16 e 64 blocchi, limitata fra 15% e 85%.
        float agguato = Math.max(0.15F, Math.min(0.85F, (d - 16) / 48.0F));
        // E.g. depth 40 gives (40-16)/48 = 0.5, a 50% ambush; depth 16 or less clamps to 15% and
        // depth 60 clamps to 85%.
        if (random.nextFloat() < agguato) {
            agguato(server, giocatore);
        } else {
            // The hideaway goes at meta, or at the wisp's own position if meta is null.
            nascondiglio(server, meta != null ? meta : blockPosition());
        }
        // Either outcome ends with the wisp disappearing.
        spegni();
    }

    /** Due-quattro ombre attorno al giocatore: si stringono in cerchio. */
    private void agguato(ServerLevel server, Player giocatore) {
        // Two to four shades.
        int quante = 2 + random.nextInt(3);
        server.playSound(null, blockPosition(), SoundEvents.VEX_CHARGE, SoundSource.HOSTILE, 1.0F, 0.5F);
        int fatte = 0;
        // At most 24 sample tries; each accepted spot counts toward quante even when creation
        // fails, so fewer shades may appear.
        for (int tentativi = 0; fatte < quante && tentativi < 24; tentativi++) {
            double angolo = random.nextDouble() * Math.PI * 2.0;
            // Radius 4 to 6 around the player; ground spots more than 4 blocks above or below the
            // player are rejected.
            int r = 4 + random.nextInt(3);
            BlockPos p = terra(server, giocatore.blockPosition().offset(
                    (int) (Math.cos(angolo) * r), 0, (int) (Math.sin(angolo) * r)));
            if (!libero(server, p) || Math.abs(p.getY() - giocatore.getBlockY()) > 4) {
                continue;
            }
            fatte++;
            Ombra ombra = ModEntities.SHADE.get().create(server);
            if (ombra == null) {
                continue;
            }
            ombra.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
            // Finalized with the EVENT reason and aimed at the player before being added to the
            // world.
            ombra.finalizeSpawn(server, server.getCurrentDifficultyAt(p), MobSpawnType.EVENT, null);
            ombra.setTarget(giocatore);
            server.addFreshEntity(ombra);
            server.sendParticles(ParticleTypes.LARGE_SMOKE, p.getX() + 0.5, p.getY() + 1, p.getZ() + 0.5,
                    12, 0.3, 0.6, 0.3, 0.02);
        }
    }

    /** Un baule pieno nel folto, una lanterna accanto e un po' di erba d'oro che spunta lì. */
    private void nascondiglio(ServerLevel server, BlockPos centro) {
        // The chest goes on the ground cell under centro, and only if that cell is air,
        // replaceable or a light block.
        BlockPos terra = terra(server, centro);
        if (sostituibile(server, terra)) {
            server.setBlock(terra, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING,
                    Direction.Plane.HORIZONTAL.getRandomDirection(random)), 3);
            // The chest gets BAULE with a random seed for its contents.
            if (server.getBlockEntity(terra) instanceof ChestBlockEntity baule) {
                baule.setLootTable(BAULE, random.nextLong());
            }
        }
        // The lantern goes one block east, only over a block with a sturdy top face.
        BlockPos accanto = terra.east();
        if (sostituibile(server, accanto) && server.getBlockState(accanto.below())
                .isFaceSturdy(server, accanto.below(), Direction.UP)) {
            server.setBlock(accanto, Blocks.LANTERN.defaultBlockState(), Block.UPDATE_ALL);
        }
        for (int i = 0; i < 14; i++) {
            // 14 tries in the 7 by 7 area around the chest, offsets -3 to 3; each lands on its
            // column's ground and needs a dirt-tagged block below.
            BlockPos p = terra(server, terra.offset(random.nextInt(7) - 3, 0, random.nextInt(7) - 3));
            if (!sostituibile(server, p) || !server.getBlockState(p.below()).is(BlockTags.DIRT)) {
                continue;
            }
            // Un cespuglio una volta su tre, altrimenti erba d'oro.
            BlockState pianta = random.nextInt(3) == 0
                    ? ModBlocks.CESPUGLI.get(random.nextInt(11)).blocco().get().defaultBlockState()
                    : ModBlocks.GOLDEN_GRASS.get().defaultBlockState();
            // The bush index runs 0 to 10, so CESPUGLI must hold at least 11 entries.
            server.setBlock(p, pianta, Block.UPDATE_ALL);
        }
        server.playSound(null, terra, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.NEUTRAL, 1.0F, 1.2F);
        server.sendParticles(ParticleTypes.END_ROD, terra.getX() + 0.5, terra.getY() + 1, terra.getZ() + 0.5,
                40, 1.5, 0.8, 1.5, 0.02);
    }

    private static boolean sostituibile(ServerLevel server, BlockPos p) {
        BlockState s = server.getBlockState(p);
        // Light blocks count as replaceable so the wisp's own light never stops the chest or
        // plants.
        return s.isAir() || s.canBeReplaced() || s.is(Blocks.LIGHT);
    }

    /** La guida: scelta una meta, ci vola a balzi brevi; arrivato, col giocatore vicino, decide. */
    private class Guida extends Goal {
        /**
         * Refreshed on every canUse, so the goal always follows the nearest player within 16
         * blocks.
         */
        private Player giocatore;
        /**
         * Ticks left before the next hop.
         */
        private int attesa;

        Guida() {
            // Claims movement and looking so other goals using them cannot run alongside.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Goal's default canContinueToUse calls this, so the goal stops once no non-spectator
            // player is within 16 blocks or the outcome has run.
            giocatore = FuocoFatuo.this.level().getNearestPlayer(FuocoFatuo.this, 16.0);
            return giocatore != null && !giocatore.isSpectator() && !FuocoFatuo.this.finito;
        }

        @Override
        public void tick() {
            FuocoFatuo.this.getLookControl().setLookAt(giocatore);
            if (FuocoFatuo.this.meta == null) {
                // meta is chosen once, or restored from NBT, and then kept; if no sample succeeds,
                // the search repeats next tick.
                FuocoFatuo.this.meta = FuocoFatuo.this.scegliMeta();
                if (FuocoFatuo.this.meta == null) {
                    return;
                }
            }
            Vec3 qui = FuocoFatuo.this.position();
            // The target is 1.5 blocks above the bottom center of the ground cell.
            Vec3 arrivo = Vec3.atBottomCenterOf(FuocoFatuo.this.meta).add(0.0, 1.5, 0.0);
            double distanzaGiocatore = FuocoFatuo.this.distanceToSqr(giocatore);
            // Within 3 blocks (9 squared) it stops moving and waits for the player to come within
            // 7.
            if (qui.distanceToSqr(arrivo) < 3.0 * 3.0) {
                // Alla meta: decide quando il giocatore è entro 7 blocchi.
                if (distanzaGiocatore < 7.0 * 7.0) {
                    FuocoFatuo.this.esito(giocatore);
                }
                return;
            }
            // A new hop needs the countdown finished, the player within 12 blocks and the last
            // path done; the countdown ticks first, so it only advances away from the goal.
            if (--attesa > 0 || distanzaGiocatore > 12.0 * 12.0 || !FuocoFatuo.this.getNavigation().isDone()) {
                return;
            }
            // Balzi brevi verso la meta, solo se il giocatore resta entro 12 blocchi.
            Vec3 verso = arrivo.subtract(qui);
            // Steps are 6 to 8 blocks, shortened to the remaining distance; e.g. 5 blocks from
            // arrivo gives a 5-block step straight onto it horizontally.
            double passo = Math.min(verso.length(), 6 + FuocoFatuo.this.random.nextInt(3));
            Vec3 balzo = qui.add(verso.normalize().scale(passo));
            BlockPos suolo = FuocoFatuo.terra(FuocoFatuo.this.level(), BlockPos.containing(balzo));
            // Over free ground it flies 1.5 to 2.5 blocks above the ground; otherwise it keeps its
            // current height.
            double y = FuocoFatuo.libero(FuocoFatuo.this.level(), suolo)
                    ? suolo.getY() + 1.5 + FuocoFatuo.this.random.nextDouble()
                    : qui.y;
            FuocoFatuo.this.getNavigation().moveTo(balzo.x, y, balzo.z, 1.0);
            // Waits 20 to 39 ticks before the next hop.
            attesa = 20 + FuocoFatuo.this.random.nextInt(20);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (meta != null) {
            // Keys are written only for non-null fields, so on load missing keys leave meta and
            // luce null.
            tag.put("Goal", NbtUtils.writeBlockPos(meta));
        }
        if (luce != null) {
            tag.put("Light", NbtUtils.writeBlockPos(luce));
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        NbtUtils.readBlockPos(tag, "Goal").ifPresent(p -> meta = p);
        NbtUtils.readBlockPos(tag, "Light").ifPresent(p -> luce = p);
    }

    // ----- mondo e animazioni -----

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        // No gravity, but no fall damage either.
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanza) {
        // Despawns when far from players; that removal is a discard, so remove also clears its
        // light.
        return true;
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.WISP_AMBIENT.get();
    }

    @Nullable
    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.WISP_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent getDeathSound() {
        // Death reuses the hurt sound.
        return ModSounds.WISP_HURT.get();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks, always looping PULSA.
        controllers.add(new AnimationController<>(this, "luce", 0,
                stato -> stato.setAndContinue(PULSA)));
    }
}
