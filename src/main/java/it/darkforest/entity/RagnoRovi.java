/*
 * A spider variant that slows what it bites and sometimes leaves a bramble web at the victim's
 * feet, while its own webs never hold it back. Attacks go through doHurtTarget, which adds these
 * effects only after the inherited hit succeeds. makeStuckInBlock filters out the web block, so
 * the spider moves freely through webs it places.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Il Ragno di Rovi: rallenta le prede che morde e a volte lascia ai loro piedi
 * una tela di rovi, che a lui non fa nulla.
 */
public class RagnoRovi extends Spider implements GeoEntity {
    private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.bramble_spider.idle");
    private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.bramble_spider.walk");
    private static final RawAnimation CACCIA = RawAnimation.begin().thenLoop("animation.bramble_spider.hunt");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RagnoRovi(EntityType<? extends Spider> tipo, Level level) {
        super(tipo, level);
        this.xpReward = 6;
    }

    /**
     * Starts from the inherited spider attributes and overrides health, damage and speed with 18,
     * 3 and 0.30.
     */
    public static AttributeSupplier.Builder attributi() {
        return Spider.createAttributes()
                .add(Attributes.MAX_HEALTH, 18.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.30);
    }

    /** Segue le regole di comparsa dei mostri comuni. */
    public static boolean puoComparire(EntityType<? extends Monster> tipo, ServerLevelAccessor level,
                                       MobSpawnType motivo, BlockPos pos, RandomSource random) {
        return Monster.checkMonsterSpawnRules(tipo, level, motivo, pos, random);
    }

    /** Il suo morso rallenta, e a volte lascia una tela di rovi ai piedi della vittima. */
    @Override
    public boolean doHurtTarget(Entity bersaglio) {
        boolean colpito = super.doHurtTarget(bersaglio);
        // Missed attacks and non-living targets get no extra effect.
        if (colpito && bersaglio instanceof LivingEntity vittima) {
            // 60 ticks is 3 seconds, and amplifier 1 means Slowness II. The spider is passed as
            // the source of the effect.
            vittima.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1), this);
            BlockPos piedi = vittima.blockPosition();
            // There is a 35% chance per successful bite, and the web is placed only into an air
            // block, so an existing block is never replaced.
            if (random.nextFloat() < 0.35F && level().getBlockState(piedi).isAir()) {
                // UPDATE_ALL notifies neighbouring blocks and sends the change to clients.
                level().setBlock(piedi, ModBlocks.BRAMBLE_WEB.get().defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        return colpito;
    }

    /** La sua tela di rovi non è gabbia per chi l'ha tessuta. */
    @Override
    public void makeStuckInBlock(BlockState stato, Vec3 rallenta) {
        // Calling super keeps the inherited handling for every block other than the bramble web.
        if (!stato.is(ModBlocks.BRAMBLE_WEB.get())) {
            super.makeStuckInBlock(stato, rallenta);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Clips blend over three ticks. It plays the hunting clip while aggressive, otherwise walk
        // or idle depending on movement.
        controllers.add(new AnimationController<>(this, "corpo", 3, stato -> {
            if (isAggressive()) return stato.setAndContinue(CACCIA);
            return stato.setAndContinue(stato.isMoving() ? CAMMINA : FERMO);
        }));
    }
}
