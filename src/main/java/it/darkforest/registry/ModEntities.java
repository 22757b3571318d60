/*
 * Declares the mod's custom mob types in a deferred register under the "lostway" namespace. Each
 * holder pairs a registry id with a builder supplier. That supplier sets the entity factory, the
 * spawn category, the hitbox, usually the eye height, and how far away clients track the mob. The
 * suppliers only run when the register fires its registry event. The category picks which spawn
 * cap a type counts against: CREATURE, MONSTER, AMBIENT or MISC.
 */
package it.darkforest.registry;

import it.darkforest.entity.Cervo;
import it.darkforest.entity.Cinghiale;
import it.darkforest.entity.Corvo;
import it.darkforest.entity.FuocoFatuo;
import it.darkforest.entity.Gufo;
import it.darkforest.entity.Leone;
import it.darkforest.entity.Lonza;
import it.darkforest.entity.Lupa;
import it.darkforest.entity.LupoNebbia;
import it.darkforest.entity.Ombra;
import it.darkforest.entity.RagnoRovi;
import it.darkforest.entity.Virgilio;
import it.darkforest.entity.moanimals.Bird;
import it.darkforest.entity.moanimals.Butterfly;
import it.darkforest.entity.moanimals.Duck;
import it.darkforest.entity.moanimals.Snail;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    /**
     * None of the holders below is bound until this register is attached to the mod event bus and
     * the entity type registry event has run, so calling get() on one before that fails.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "lostway");

    /**
     * sized takes width, then height, in blocks, so this hitbox is 0.9 wide and 1.6 tall, with the
     * eyes at 1.45, just under the top. clientTrackingRange is counted in chunks, so 10 sends
     * updates to clients up to about 160 blocks away. The string passed to build repeats the
     * registry id in every entry.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Cervo>> DEER =
            ENTITIES.register("deer", () -> EntityType.Builder.of(Cervo::new, MobCategory.CREATURE)
                    .sized(0.9f, 1.6f)
                    .eyeHeight(1.45f)
                    .clientTrackingRange(10)
                    .build("deer"));

    /**
     * A tracking range of 8 chunks, about 128 blocks, is used here and for the crow, spider, bird,
     * butterfly and snail, against 10 for the others.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Gufo>> OWL =
            ENTITIES.register("owl", () -> EntityType.Builder.of(Gufo::new, MobCategory.CREATURE)
                    .sized(0.7f, 0.9f)
                    .eyeHeight(0.8f)
                    .clientTrackingRange(8)
                    .build("owl"));

    public static final DeferredHolder<EntityType<?>, EntityType<Corvo>> CROW =
            ENTITIES.register("crow", () -> EntityType.Builder.of(Corvo::new, MobCategory.CREATURE)
                    .sized(0.5f, 0.6f)
                    .eyeHeight(0.5f)
                    .clientTrackingRange(8)
                    .build("crow"));

    /**
     * AMBIENT counts against the ambient spawn cap, the same cap vanilla bats use, not the
     * creature cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FuocoFatuo>> WISP =
            ENTITIES.register("will_o_wisp", () -> EntityType.Builder.of(FuocoFatuo::new, MobCategory.AMBIENT)
                    .sized(0.5f, 0.5f).eyeHeight(0.25f).clientTrackingRange(10).build("will_o_wisp"));

    /**
     * At 0.6 by 1.9 blocks, this hitbox is just taller than a player's 0.6 by 1.8, so it needs a
     * two-block opening like a player but a slightly higher ceiling.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Ombra>> SHADE =
            ENTITIES.register("shade", () -> EntityType.Builder.of(Ombra::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.9f).eyeHeight(1.7f).clientTrackingRange(10).build("shade"));

    public static final DeferredHolder<EntityType<?>, EntityType<Cinghiale>> BOAR =
            ENTITIES.register("boar", () -> EntityType.Builder.of(Cinghiale::new, MobCategory.CREATURE)
                    .sized(0.9f, 0.9f).eyeHeight(0.7f).clientTrackingRange(10).build("boar"));

    /**
     * The hitbox is wider than it is tall, 1.3 by 0.8, so it fits under low ceilings but not
     * through one-block gaps.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RagnoRovi>> BRAMBLE_SPIDER =
            ENTITIES.register("bramble_spider", () -> EntityType.Builder.of(RagnoRovi::new, MobCategory.MONSTER)
                    .sized(1.3f, 0.8f).eyeHeight(0.6f).clientTrackingRange(8).build("bramble_spider"));

    public static final DeferredHolder<EntityType<?>, EntityType<Lonza>> LONZA =
            ENTITIES.register("lonza", () -> EntityType.Builder.of(Lonza::new, MobCategory.MONSTER)
                    .sized(1.2f, 1.4f)
                    .eyeHeight(1.2f)
                    .clientTrackingRange(10)
                    .build("lonza"));

    /**
     * At 2.0 by 2.6 blocks this is the largest hitbox in the register, and it needs at least three
     * blocks of clearance in height to move.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Leone>> LION =
            ENTITIES.register("lion", () -> EntityType.Builder.of(Leone::new, MobCategory.MONSTER)
                    .sized(2.0f, 2.6f)
                    .eyeHeight(2.3f)
                    .clientTrackingRange(10)
                    .build("lion"));

    public static final DeferredHolder<EntityType<?>, EntityType<Lupa>> SHE_WOLF =
            ENTITIES.register("she_wolf", () -> EntityType.Builder.of(Lupa::new, MobCategory.MONSTER)
                    .sized(1.3f, 1.9f)
                    .eyeHeight(1.6f)
                    .clientTrackingRange(10)
                    .build("she_wolf"));

    /**
     * MIST_WOLF and BLIGHT_WOLF both construct LupoNebbia. They are still separate types with
     * their own ids and hitboxes, 0.8 by 1.1 here against 0.75 by 1.0, so anything that must
     * differ between them has to depend on the entity type, not the class.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LupoNebbia>> MIST_WOLF =
            ENTITIES.register("mist_wolf", () -> EntityType.Builder.of(LupoNebbia::new, MobCategory.MONSTER)
                    .sized(0.8f, 1.1f)
                    .eyeHeight(0.9f)
                    .clientTrackingRange(10)
                    .build("mist_wolf"));

    public static final DeferredHolder<EntityType<?>, EntityType<LupoNebbia>> BLIGHT_WOLF =
            ENTITIES.register("blight_wolf", () -> EntityType.Builder.of(LupoNebbia::new, MobCategory.MONSTER)
                    .sized(0.75f, 1.0f)
                    .eyeHeight(0.85f)
                    .clientTrackingRange(10)
                    .build("blight_wolf"));

    /**
     * MISC keeps this type apart from the creature, monster and ambient spawn caps, and fireImmune
     * stops fire and lava from damaging it.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Virgilio>> VIRGIL =
            ENTITIES.register("virgil", () -> EntityType.Builder.of(Virgilio::new, MobCategory.MISC)
                    .sized(0.7f, 2.1f)
                    .eyeHeight(1.9f)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .build("virgil"));

    // ── Fauna minore ──────────────────────────────────────────────────

    public static final DeferredHolder<EntityType<?>, EntityType<Bird>> BIRD =
            ENTITIES.register("bird", () -> EntityType.Builder.of(Bird::new, MobCategory.AMBIENT)
                    .sized(0.5f, 0.55f)
                    .clientTrackingRange(8)
                    .build("bird"));

    /**
     * This entry, like the bird above and the duck and snail below, sets no eyeHeight, so the
     * builder's default, derived from the hitbox height, applies.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Butterfly>> BUTTERFLY =
            ENTITIES.register("butterfly", () -> EntityType.Builder.of(Butterfly::new, MobCategory.AMBIENT)
                    .sized(0.5f, 0.3f)
                    .clientTrackingRange(8)
                    .build("butterfly"));

    /**
     * The duck and the snail count against the CREATURE cap, unlike the bird and butterfly, which
     * share the AMBIENT cap with the wisp.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Duck>> DUCK =
            ENTITIES.register("duck", () -> EntityType.Builder.of(Duck::new, MobCategory.CREATURE)
                    .sized(0.5f, 0.55f)
                    .clientTrackingRange(10)
                    .build("duck"));

    public static final DeferredHolder<EntityType<?>, EntityType<Snail>> SNAIL =
            ENTITIES.register("snail", () -> EntityType.Builder.of(Snail::new, MobCategory.CREATURE)
                    .sized(0.35f, 0.4f)
                    .clientTrackingRange(8)
                    .build("snail"));
}
