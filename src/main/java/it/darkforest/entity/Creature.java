/*
 * Supplies the two registration hooks for the mod's mobs: one gives each entity type its built
 * attribute set, and the other registers ground spawn placements. Every placement uses the
 * MOTION_BLOCKING_NO_LEAVES heightmap and the REPLACE operation, so these rules override any
 * earlier rule for the same type. The eight fauna types share terrenoDellaSelva through the
 * generic helper, while the spider, wisp and shade each bring their own predicate. Both hooks take
 * the event as their only argument and keep no state.
 */
package it.darkforest.entity;

import it.darkforest.DarkForestConfig;
import it.darkforest.entity.moanimals.Bird;
import it.darkforest.entity.moanimals.Butterfly;
import it.darkforest.entity.moanimals.Duck;
import it.darkforest.entity.moanimals.Snail;
import it.darkforest.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Registra gli attributi e le regole di comparsa delle creature del mod.
 */
public final class Creature {

    /**
     * The private constructor blocks instantiation; the class only groups static hooks.
     */
    private Creature() {}

    public static void attributi(EntityAttributeCreationEvent event) {
        event.put(ModEntities.DEER.get(), Cervo.attributi().build());
        event.put(ModEntities.OWL.get(), Gufo.attributi().build());
        event.put(ModEntities.CROW.get(), Corvo.attributi().build());
        event.put(ModEntities.BIRD.get(), Bird.attributi().build());
        event.put(ModEntities.BUTTERFLY.get(), Butterfly.attributi().build());
        event.put(ModEntities.DUCK.get(), Duck.attributi().build());
        event.put(ModEntities.SNAIL.get(), Snail.attributi().build());
        event.put(ModEntities.WISP.get(), FuocoFatuo.attributi().build());
        event.put(ModEntities.SHADE.get(), Ombra.attributi().build());
        event.put(ModEntities.BOAR.get(), Cinghiale.attributi().build());
        event.put(ModEntities.BRAMBLE_SPIDER.get(), RagnoRovi.attributi().build());
        event.put(ModEntities.LONZA.get(), Lonza.attributi().build());
        event.put(ModEntities.LION.get(), Leone.attributi().build());
        event.put(ModEntities.SHE_WOLF.get(), Lupa.attributi().build());
        event.put(ModEntities.MIST_WOLF.get(), LupoNebbia.attributi().build());
        // The blight wolf is built from the same class as the mist wolf, but with a separate
        // attribute set.
        event.put(ModEntities.BLIGHT_WOLF.get(), LupoNebbia.attributiAppestato().build());
        event.put(ModEntities.VIRGIL.get(), Virgilio.attributi().build());
    }

    public static void comparsa(RegisterSpawnPlacementsEvent event) {
        // La fauna usa la regola comune del terreno della selva; ragno,
        // fuoco fatuo e ombra hanno ciascuno la sua.
        comparsa(event, ModEntities.DEER.get());
        comparsa(event, ModEntities.OWL.get());
        comparsa(event, ModEntities.CROW.get());
        comparsa(event, ModEntities.BIRD.get());
        comparsa(event, ModEntities.BUTTERFLY.get());
        comparsa(event, ModEntities.DUCK.get());
        comparsa(event, ModEntities.SNAIL.get());
        comparsa(event, ModEntities.BOAR.get());
        event.register(ModEntities.BRAMBLE_SPIDER.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                RagnoRovi::puoComparire, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntities.WISP.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FuocoFatuo::puoComparire, RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(ModEntities.SHADE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Ombra::puoComparire, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * The Mob bound ties the predicate's type parameter to the entity type, which lets the method
     * reference to terrenoDellaSelva fit for any of the fauna types.
     */
    private static <T extends Mob> void comparsa(RegisterSpawnPlacementsEvent event, EntityType<T> tipo) {
        event.register(tipo, SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Creature::terrenoDellaSelva, RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    /**
     * Cervo e cinghiale non compaiono se Naturalist è caricato e la
     * configurazione chiede di cedergli il posto; altrimenti si compare
     * su terreno da animali, terra, sabbia, foglie o tronchi.
     */
    private static <T extends Mob> boolean terrenoDellaSelva(EntityType<T> tipo, ServerLevelAccessor level, MobSpawnType motivo, BlockPos pos, RandomSource random) {
        // Only deer and boar can give way, and only when the config flag is on and Naturalist is
        // loaded at the same time; with the flag on but the mod absent, the check falls through to
        // the ground test.
        if ((tipo == ModEntities.DEER.get() || tipo == ModEntities.BOAR.get())
                && DarkForestConfig.CEDI_AGLI_ALTRI.get()
                && ModList.get().isLoaded("naturalist")) {
            return false;
        }
        // The block under the spawn position is tested, since pos is where the mob's feet would
        // be.
        BlockState sotto = level.getBlockState(pos.below());
        // Any one of the five tags is enough, so leaves and logs let fauna appear on canopy and
        // fallen trunks as well as on the ground.
        return sotto.is(BlockTags.ANIMALS_SPAWNABLE_ON) || sotto.is(BlockTags.DIRT)
                || sotto.is(BlockTags.SAND) || sotto.is(BlockTags.LEAVES) || sotto.is(BlockTags.LOGS);
    }
}
