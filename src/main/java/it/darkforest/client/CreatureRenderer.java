/*
 * Draws the mod's creatures with geckolib, multiplying each model by a per-species scale, and by a
 * further factor for babies, inside its own pose-stack push and pop. The static factories build
 * one renderer per creature, usually with an anonymous model whose setCustomAnimations shows or
 * hides bones from the entity's state on every frame. Some factories also override render to skip
 * or rescale the whole creature. Others add a glowing layer, which in some cases is silenced while
 * the creature sleeps or rests. The furia helper and the FURIA bone list are shared by the
 * she-wolf and the two mist wolves.
 */
package it.darkforest.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.darkforest.entity.Cervo;
import it.darkforest.entity.Cinghiale;
import it.darkforest.entity.FuocoFatuo;
import it.darkforest.entity.Gufo;
import it.darkforest.entity.Leone;
import it.darkforest.entity.Lonza;
import it.darkforest.entity.Lupa;
import it.darkforest.entity.LupoNebbia;
import it.darkforest.entity.Ombra;
import it.darkforest.entity.RagnoRovi;
import it.darkforest.entity.Virgilio;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renderer geckolib delle creature, con una scala propria e qualche
 * dettaglio per specie.
 */
public class CreatureRenderer<T extends LivingEntity & GeoEntity> extends GeoEntityRenderer<T> {

    /**
     * Base size for the species, fixed at construction. render multiplies it by piccolo for
     * babies, so a value of 1.0 leaves adults unscaled.
     */
    private final float scala;

    /** Fattore di scala aggiuntivo per i piccoli. */
    private float piccolo = 0.55f;

    /**
     * Builds a plain model from the "lostway" namespace with a base scale of 1.0. ombra becomes
     * the shadow radius.
     */
    public CreatureRenderer(EntityRendererProvider.Context context,
                                String modello, float ombra) {
        this(context, new DefaultedEntityGeoModel<T>(
                ResourceLocation.fromNamespaceAndPath("lostway", modello), true), ombra, 1.0f);
    }

    /**
     * Used by the factories, which pass their own model (often an anonymous subclass) and a base
     * scale.
     */
    protected CreatureRenderer(EntityRendererProvider.Context context,
                                DefaultedEntityGeoModel<T> modello, float ombra, float scala) {
        super(context, modello);
        this.shadowRadius = ombra;
        this.scala = scala;
    }

    @Override
    public void render(T entita, float yaw, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int luce) {
        // Worked examples: a baby boar gets 1.0 × 0.65 = 0.65, a baby lion 1.1 × 0.55 = 0.605, and
        // an adult lonza 1.25.
        float s = scala * (entita.isBaby() ? piccolo : 1.0f);
        // The push and pop keep the scale from leaking into whatever is drawn next on the same
        // pose stack. When the factor is exactly 1 the stack is left untouched.
        if (s != 1.0f) {
            pose.pushPose();
            pose.scale(s, s, s);
            super.render(entita, yaw, partialTick, pose, buffer, luce);
            pose.popPose();
        } else {
            super.render(entita, yaw, partialTick, pose, buffer, luce);
        }
    }

    // ------------------------------------------------------------------
    // Fabbriche: un renderer per ciascuna creatura.
    // ------------------------------------------------------------------

    public static CreatureRenderer<Cervo> cervo(EntityRendererProvider.Context context) {
        // Every deer shares this one model instance, so the antler bone is set both ways on each
        // frame rather than only hidden once.
        return new CreatureRenderer<>(context, new DefaultedEntityGeoModel<Cervo>(
                ResourceLocation.fromNamespaceAndPath("lostway", "deer"), true) {
            @Override
            public void setCustomAnimations(Cervo cervo, long id,
                                            AnimationState<Cervo> stato) {
                // super runs first, so the default per-frame handling still applies before the
                // bones are adjusted.
                super.setCustomAnimations(cervo, id, stato);
                // Solo i maschi dell'età adulta portano le corna.
                getAnimationProcessor().getBone("corna").setHidden(!cervo.maschio() || cervo.isBaby());
            }
        }, 0.7f, 1.0f);
    }

    public static CreatureRenderer<Virgilio> virgilio(EntityRendererProvider.Context context) {
        return new CreatureRenderer<>(context, new DefaultedEntityGeoModel<Virgilio>(
                ResourceLocation.fromNamespaceAndPath("lostway", "virgil"), true) {
            @Override
            public void setCustomAnimations(Virgilio virgilio, long id,
                                            AnimationState<Virgilio> stato) {
                super.setCustomAnimations(virgilio, id, stato);
                // Ogni tanto sbatte le ciglia — e quando legge, per forza.
                boolean ciglia = (virgilio.tickCount + virgilio.getId() * 37) % 83 < 3;
                // The expression (tickCount + id × 37) mod 83 is below 3 for 3 ticks in every 83,
                // and the id offset staggers the blinks of different entities. For example, id 1
                // at tick 46 gives 83 mod 83 = 0, so that entity blinks. While reading, the
                // eyelids stay shown whatever the count.
                getAnimationProcessor().getBone("eyelids").setHidden(!ciglia && !virgilio.legge());
            }
        }, 0.5f, 1.0f);
    }

    /**
     * Babies lose the tusks; the baby factor is raised afterwards.
     */
    public static CreatureRenderer<Cinghiale> cinghiale(EntityRendererProvider.Context context) {
        CreatureRenderer<Cinghiale> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<Cinghiale>(
                ResourceLocation.fromNamespaceAndPath("lostway", "boar"), true) {
            @Override
            public void setCustomAnimations(Cinghiale cinghiale, long id,
                                            AnimationState<Cinghiale> stato) {
                super.setCustomAnimations(cinghiale, id, stato);
                // I piccoli non hanno le zanne.
                getAnimationProcessor().getBone("zanne").setHidden(cinghiale.isBaby());
            }
        }, 0.6f, 1.0f);
        // piccolo is not final precisely so a factory can change it here, before the renderer
        // draws anything. Boar babies come out at 0.65 instead of the default 0.55.
        r.piccolo = 0.65f;
        return r;
    }

    /**
     * No per-frame bone logic, only a glowing layer on top of the base model.
     */
    public static CreatureRenderer<RagnoRovi> ragnoRovi(EntityRendererProvider.Context context) {
        CreatureRenderer<RagnoRovi> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("lostway", "bramble_spider"), true),
                0.8f, 1.0f);
        // The layer takes the renderer itself, so it must be added after construction.
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }

    public static CreatureRenderer<Lonza> lonza(EntityRendererProvider.Context context) {
        // Two anonymous classes are combined here: the model drives the eyelids, and the renderer
        // below decides whether anything is drawn at all.
        CreatureRenderer<Lonza> r = new CreatureRenderer<Lonza>(context, new DefaultedEntityGeoModel<Lonza>(
                ResourceLocation.fromNamespaceAndPath("lostway", "lonza"), true) {
            @Override
            public void setCustomAnimations(Lonza lonza, long id,
                                            AnimationState<Lonza> stato) {
                super.setCustomAnimations(lonza, id, stato);
                // Le palpebre si vedono solo quando dorme.
                getAnimationProcessor().getBone("eyelids").setHidden(!lonza.dorme());
            }
        }, 0.9f, 1.25f) {
            // When hidden, the inherited scaling render is never reached, so neither the model nor
            // its layers are drawn.
            @Override
            public void render(Lonza lonza, float yaw, float partialTick, PoseStack pose,
                               MultiBufferSource buffer, int luce) {
                // Nascosta: niente da disegnare.
                if (!lonza.nascosta()) {
                    super.render(lonza, yaw, partialTick, pose, buffer, luce);
                }
            }
        };
        // Lo strato luminoso si spegne quando dorme.
        r.addRenderLayer(new AutoGlowingGeoLayer<Lonza>(r) {
            // Paired with the eyelids above: while asleep the lids show and the glow is skipped.
            @Override
            public void render(PoseStack pose, Lonza lonza, BakedGeoModel modello,
                               RenderType tipo, MultiBufferSource buffer,
                               VertexConsumer vc, float partialTick, int luce, int overlay) {
                if (!lonza.dorme()) {
                    super.render(pose, lonza, modello, tipo, buffer, vc, partialTick, luce, overlay);
                }
            }
        });
        return r;
    }

    /**
     * Same sleeping rules as the lonza, but without the hidden check, at base scale 1.1 and with a
     * 1.3 shadow.
     */
    public static CreatureRenderer<Leone> leone(EntityRendererProvider.Context context) {
        CreatureRenderer<Leone> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<Leone>(
                ResourceLocation.fromNamespaceAndPath("lostway", "lion"), true) {
            @Override
            public void setCustomAnimations(Leone leone, long id,
                                            AnimationState<Leone> stato) {
                super.setCustomAnimations(leone, id, stato);
                // Le palpebre si vedono solo quando dorme.
                getAnimationProcessor().getBone("eyelids").setHidden(!leone.dorme());
            }
        }, 1.3f, 1.1f);
        // Lo strato luminoso si spegne quando dorme.
        r.addRenderLayer(new AutoGlowingGeoLayer<Leone>(r) {
            @Override
            public void render(PoseStack pose, Leone leone, BakedGeoModel modello,
                               RenderType tipo, MultiBufferSource buffer,
                               VertexConsumer vc, float partialTick, int luce, int overlay) {
                if (!leone.dorme()) {
                    super.render(pose, leone, modello, tipo, buffer, vc, partialTick, luce, overlay);
                }
            }
        });
        return r;
    }

    // I nomi delle ossa degli elementi che compaiono solo nella furia.
    private static final String[] FURIA = {"rage_fangs", "rage_spikes", "rage_spikes_back"};
    /**
     * Replaces the model's default texture once growth passes one half.
     */
    private static final ResourceLocation LUPA_FURIA =
            ResourceLocation.fromNamespaceAndPath("lostway", "textures/entity/she_wolf_rage.png");

    /**
     * Sets all three rage bones in one pass. It is called with an explicit true or false on every
     * frame, so the shared model never keeps the previous entity's state.
     */
    private static void furia(DefaultedEntityGeoModel<?> modello, boolean visibile) {
        for (String osso : FURIA) {
            modello.getAnimationProcessor().getBone(osso).setHidden(!visibile);
        }
    }

    /**
     * The she-wolf ties the rage bones, the texture and the size to the value returned by
     * crescita.
     */
    public static CreatureRenderer<Lupa> lupa(EntityRendererProvider.Context context) {
        CreatureRenderer<Lupa> r = new CreatureRenderer<Lupa>(context, new DefaultedEntityGeoModel<Lupa>(
                ResourceLocation.fromNamespaceAndPath("lostway", "she_wolf"), true) {
            @Override
            public void setCustomAnimations(Lupa lupa, long id,
                                            AnimationState<Lupa> stato) {
                // Both the eyelids and the rage bones are rewritten on every frame from the
                // current entity.
                super.setCustomAnimations(lupa, id, stato);
                // Le palpebre si vedono solo quando riposa.
                getAnimationProcessor().getBone("eyelids").setHidden(!lupa.riposa());
                // Zanne e spine compaiono oltre metà della crescita.
                furia(this, lupa.crescita(stato.getPartialTick()) > 0.5f);
            }

            // The texture reads growth at partial tick 0, while the bones read it at the frame's
            // partial tick.
            @Override
            public ResourceLocation getTextureResource(Lupa lupa) {
                // Oltre metà della crescita si usa la texture della furia.
                return lupa.crescita(0) > 0.5f ? LUPA_FURIA : super.getTextureResource(lupa);
            }
        }, 1.0f, 1.2f) {
            // This wraps the inherited render, so the growth scale stacks on top of the 1.2 base
            // scale.
            @Override
            public void render(Lupa lupa, float yaw, float partialTick, PoseStack pose,
                               MultiBufferSource buffer, int luce) {
                // Assente: niente da disegnare.
                if (lupa.assente()) {
                    // The early return comes before the push, so the pose stack stays balanced.
                    return;
                }
                // Si ingrandisce con la crescita.
                float s = 1.0f + 0.20000005f * lupa.crescita(partialTick);
                // For example, a growth of 1 gives about 1.2 here, and the inner render multiplies
                // by 1.2 again, for about 1.44 overall. A growth of 0 leaves only the 1.2 base
                // scale.
                pose.pushPose();
                pose.scale(s, s, s);
                super.render(lupa, yaw, partialTick, pose, buffer, luce);
                pose.popPose();
            }
        };
        // Lo strato luminoso si spegne quando riposa.
        r.addRenderLayer(new AutoGlowingGeoLayer<Lupa>(r) {
            @Override
            public void render(PoseStack pose, Lupa lupa, BakedGeoModel modello,
                               RenderType tipo, MultiBufferSource buffer,
                               VertexConsumer vc, float partialTick, int luce, int overlay) {
                // While resting the eyelids show and the glow is skipped, mirroring the lonza's
                // sleep.
                if (!lupa.riposa()) {
                    super.render(pose, lupa, modello, tipo, buffer, vc, partialTick, luce, overlay);
                }
            }
        });
        return r;
    }

    /**
     * Eyelids and rage bones are forced hidden on every frame. The glow layer has no condition, so
     * it is always drawn.
     */
    public static CreatureRenderer<LupoNebbia> lupoNebbia(EntityRendererProvider.Context context) {
        CreatureRenderer<LupoNebbia> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<LupoNebbia>(
                ResourceLocation.fromNamespaceAndPath("lostway", "mist_wolf"), true) {
            @Override
            public void setCustomAnimations(LupoNebbia lupo, long id,
                                            AnimationState<LupoNebbia> stato) {
                super.setCustomAnimations(lupo, id, stato);
                // Palpebre sempre nascoste e niente furia.
                getAnimationProcessor().getBone("eyelids").setHidden(true);
                // Passing false on every frame keeps the rage bones hidden however the model's
                // animations set them.
                furia(this, false);
            }
        }, 0.6f, 0.7f);
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }

    /**
     * Same logic as the mist wolf, with its own model, a 0.55 shadow and a 0.65 base scale.
     */
    public static CreatureRenderer<LupoNebbia> lupoAppestato(EntityRendererProvider.Context context) {
        CreatureRenderer<LupoNebbia> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<LupoNebbia>(
                ResourceLocation.fromNamespaceAndPath("lostway", "blight_wolf"), true) {
            @Override
            public void setCustomAnimations(LupoNebbia lupo, long id,
                                            AnimationState<LupoNebbia> stato) {
                super.setCustomAnimations(lupo, id, stato);
                // Palpebre sempre nascoste e niente furia.
                getAnimationProcessor().getBone("eyelids").setHidden(true);
                furia(this, false);
            }
        }, 0.55f, 0.65f);
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }

    /**
     * Shrunk to 0.8 with a small shadow, and always glowing.
     */
    public static CreatureRenderer<Gufo> gufo(EntityRendererProvider.Context context) {
        CreatureRenderer<Gufo> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("lostway", "owl"), true),
                0.4f, 0.8f);
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }

    /**
     * A shadow radius of 0 leaves it without a shadow. Unlike the other factories, its model is
     * built with the single-argument constructor.
     */
    public static CreatureRenderer<FuocoFatuo> fuocoFatuo(EntityRendererProvider.Context context) {
        CreatureRenderer<FuocoFatuo> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("lostway", "will_o_wisp")),
                0.0f, 1.0f);
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }

    /**
     * Always glowing, at full scale with a 0.4 shadow.
     */
    public static CreatureRenderer<Ombra> ombra(EntityRendererProvider.Context context) {
        CreatureRenderer<Ombra> r = new CreatureRenderer<>(context, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("lostway", "shade"), true),
                0.4f, 1.0f);
        r.addRenderLayer(new AutoGlowingGeoLayer<>(r));
        return r;
    }
}
