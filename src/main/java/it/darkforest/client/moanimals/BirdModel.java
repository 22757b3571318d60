/*
 * Builds the small bird's cubes and poses them on every frame. setupAnim resets the parts and aims
 * the head. In flight it applies the wing beat and returns early; otherwise it runs the walk cycle
 * and the preening idle animation. The idle animation's state lives on the Bird, its clock is
 * advanced here from ageInTicks, and the preen shows only while that state is started and only for
 * its first RIPOSO seconds.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Bird;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Il modello dell'uccello: zampetta a terra, batte le ali in volo e ogni tanto si liscia le penne
 * (l'animazione di riposo dell'uccello).
 */
public class BirdModel extends HierarchicalModel<Bird> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lostway", "bird"), "main");

    /** Durata della lisciatura delle penne, in secondi. */
    private static final float RIPOSO = 1.5F;

    private final ModelPart radice;
    private final ModelPart testa;
    private final ModelPart alaSinistra;
    private final ModelPart alaDestra;
    private final ModelPart zampaSinistra;
    private final ModelPart zampaDestra;

    /**
     * The head and wings hang from the body and the legs from the root, and every name must match
     * createBodyLayer.
     */
    public BirdModel(ModelPart radice) {
        this.radice = radice;
        ModelPart corpo = radice.getChild("body");
        this.testa = corpo.getChild("head");
        this.alaSinistra = corpo.getChild("left_wing");
        this.alaDestra = corpo.getChild("right_wing");
        this.zampaSinistra = radice.getChild("left_leg");
        this.zampaDestra = radice.getChild("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition radice = mesh.getRoot();
        // The second box is a 2x1x3 tail piece starting at z 2.5, where the 5-long body ends.
        PartDefinition corpo = radice.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -2.5F, 3.0F, 3.0F, 5.0F)
                        .texOffs(0, 8).addBox(-1.0F, -0.5F, 2.5F, 2.0F, 1.0F, 3.0F),
                PartPose.offset(0.0F, 21.0F, 0.0F));
        corpo.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(12, 0).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F)
                        .texOffs(12, 4).addBox(-0.5F, -1.0F, -3.0F, 1.0F, 1.0F, 1.0F),
                PartPose.offset(0.0F, -1.0F, -2.0F));
        corpo.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(0, 12).addBox(0.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F),
                PartPose.offset(1.5F, -1.0F, 0.0F));
        corpo.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(0, 12).mirror().addBox(-1.0F, 0.0F, -2.0F, 1.0F, 2.0F, 4.0F),
                PartPose.offset(-1.5F, -1.0F, 0.0F));
        radice.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(10, 12).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.5F, 1.0F),
                PartPose.offset(0.8F, 22.5F, 0.0F));
        radice.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(10, 12).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 1.5F, 1.0F),
                PartPose.offset(-0.8F, 22.5F, 0.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() {
        return this.radice;
    }

    @Override
    public void setupAnim(Bird uccello, float passo, float ampiezza, float eta, float testaY, float testaX) {
        this.radice.getAllParts().forEach(ModelPart::resetPose);
        this.testa.yRot = testaY * Mth.DEG_TO_RAD;
        this.testa.xRot = testaX * Mth.DEG_TO_RAD;
        // In flight the walk and the preen are both skipped, and the idle state's clock is not
        // advanced.
        if (uccello.isFlying()) {
            // Each wing swings 1.0 either side of its ±0.5 rest angle, and the 1.8 factor sets how
            // fast it beats against ageInTicks.
            float battito = Mth.cos(eta * 1.8F) * 1.0F;
            this.alaSinistra.zRot = -0.5F - battito;
            this.alaDestra.zRot = 0.5F + battito;
            this.zampaSinistra.xRot = 1.0F;
            this.zampaDestra.xRot = 1.0F;
            return;
        }
        this.zampaSinistra.xRot = Mth.cos(passo * 0.6662F) * 1.4F * ampiezza;
        this.zampaDestra.xRot = Mth.cos(passo * 0.6662F + Mth.PI) * 1.4F * ampiezza;
        // Advances the idle state's accumulated time from ageInTicks at speed 1; this must happen
        // before getAccumulatedTime is read below.
        uccello.idleAnimationState.updateTime(eta, 1.0F);
        if (uccello.idleAnimationState.isStarted()) {
            // Accumulated time is in milliseconds, so for example 750 ms becomes 0.75 s.
            float secondi = uccello.idleAnimationState.getAccumulatedTime() / 1000.0F;
            // Past 1.5 s the state may still be started, but the pose is left at rest.
            if (secondi < RIPOSO) {
                // Il becco scende sotto l'ala e fruga fra le penne.
                float curva = Mth.sin(secondi / RIPOSO * Mth.PI);
                this.testa.xRot += 0.8F * curva;
                // The sin(9t) term wobbles the head sideways, and scaling it by curva makes the
                // wobble fade in and out with the dip.
                this.testa.yRot += 0.7F * curva * Mth.sin(secondi * 9.0F);
                // Only the left wing lifts, by at most 0.3 radians, as the beak goes under it.
                this.alaSinistra.zRot = -0.3F * curva;
            }
        }
    }
}
