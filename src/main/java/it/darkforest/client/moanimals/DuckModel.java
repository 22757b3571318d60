/*
 * Builds the duck's cubes and poses them on every frame. setupAnim resets all parts, aims the head
 * and applies a waddle in which the leg swing and the body sway share one cosine. While the Duck's
 * idle state is started, it also shakes the wings for the first RIPOSO seconds. That idle state
 * belongs to the duck, and its clock is advanced here from ageInTicks.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Duck;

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

/** Il modello dell'anatra: ondeggia camminando e, a riposo, scuote le ali. */
public class DuckModel extends HierarchicalModel<Duck> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lostway", "duck"), "main");

    /** Durata dello scrollone d'ali, in secondi. */
    private static final float RIPOSO = 1.0F;

    private final ModelPart radice;
    private final ModelPart corpo;
    private final ModelPart testa;
    private final ModelPart alaSinistra;
    private final ModelPart alaDestra;
    private final ModelPart zampaSinistra;
    private final ModelPart zampaDestra;

    /**
     * Child names must match createBodyLayer, because getChild throws on an unknown name.
     */
    public DuckModel(ModelPart radice) {
        this.radice = radice;
        this.corpo = radice.getChild("body");
        this.testa = this.corpo.getChild("head");
        this.alaSinistra = this.corpo.getChild("left_wing");
        this.alaDestra = this.corpo.getChild("right_wing");
        this.zampaSinistra = radice.getChild("left_leg");
        this.zampaDestra = radice.getChild("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition radice = mesh.getRoot();
        // The body box spans y 16.5 to 21.5 around its centre at 19 and rests on legs that run
        // from 21 to 24.
        PartDefinition corpo = radice.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -2.5F, -4.0F, 5.0F, 5.0F, 8.0F),
                PartPose.offset(0.0F, 19.0F, 0.0F));
        // The head cube rises 5 units above its pivot like a neck, and the 2x1x2 box reaches
        // forward to z -4.
        corpo.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 13).addBox(-1.5F, -5.0F, -2.0F, 3.0F, 5.0F, 3.0F)
                        .texOffs(12, 13).addBox(-1.0F, -3.0F, -4.0F, 2.0F, 1.0F, 2.0F),
                PartPose.offset(0.0F, -1.0F, -3.5F));
        corpo.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(26, 0).addBox(0.0F, 0.0F, -3.0F, 1.0F, 3.0F, 6.0F),
                PartPose.offset(2.5F, -2.0F, 0.0F));
        corpo.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(26, 0).mirror().addBox(-1.0F, 0.0F, -3.0F, 1.0F, 3.0F, 6.0F),
                PartPose.offset(-2.5F, -2.0F, 0.0F));
        radice.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(24, 13).addBox(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 2.0F),
                PartPose.offset(1.2F, 21.0F, 0.5F));
        radice.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(24, 13).addBox(-1.0F, 0.0F, -2.0F, 2.0F, 3.0F, 2.0F),
                PartPose.offset(-1.2F, 21.0F, 0.5F));
        // The texture is 64 wide because the wing's unwrapped faces, starting at u 26, need 14
        // pixels and would run past 32.
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public ModelPart root() {
        return this.radice;
    }

    @Override
    public void setupAnim(Duck anatra, float passo, float ampiezza, float eta, float testaY, float testaX) {
        this.radice.getAllParts().forEach(ModelPart::resetPose);
        this.testa.yRot = testaY * Mth.DEG_TO_RAD;
        this.testa.xRot = testaX * Mth.DEG_TO_RAD;
        // Il passo dondolante: zampe alterne e corpo che oscilla di lato.
        this.zampaSinistra.xRot = Mth.cos(passo * 0.6662F) * 1.4F * ampiezza;
        this.zampaDestra.xRot = Mth.cos(passo * 0.6662F + Mth.PI) * 1.4F * ampiezza;
        // Reuses the left leg's cosine, so the sway keeps time with the steps; at full stride it
        // reaches 0.15 radians each way, and it is zero when the duck is still.
        this.corpo.zRot = Mth.cos(passo * 0.6662F) * 0.15F * ampiezza;
        // Advances the idle clock by ageInTicks at speed 1; this must run before
        // getAccumulatedTime is read.
        anatra.idleAnimationState.updateTime(eta, 1.0F);
        if (anatra.idleAnimationState.isStarted()) {
            // Converts milliseconds to seconds; for example, 500 ms becomes 0.5 s.
            float secondi = anatra.idleAnimationState.getAccumulatedTime() / 1000.0F;
            if (secondi < RIPOSO) {
                // The envelope sin(π·t) rises from 0 to 1 at 0.5 s and falls back to 0 at 1 s,
                // scaling a fast sin(30t) shake, so the product stays within ±0.5.
                float scossa = Mth.sin(secondi / RIPOSO * Mth.PI) * Mth.sin(secondi * 30.0F) * 0.5F;
                // Taking the absolute value keeps each wing on one side of its rest angle, and the
                // two wings are mirrored by sign.
                this.alaSinistra.zRot = -Math.abs(scossa);
                this.alaDestra.zRot = Math.abs(scossa);
            }
        }
    }
}
