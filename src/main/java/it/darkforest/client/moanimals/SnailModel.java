/*
 * Builds the snail from a foot carrying two eye stalks and a separate shell, and animates it on
 * every frame. The crawl comes from one sine of the walk position, scaled by walk speed, which
 * stretches the foot lengthwise and slides the shell along z. The stalks sway on ageInTicks, so
 * they keep moving even while the snail stands still.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Snail;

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

/** Il modello della chiocciola: il piede si allunga strisciando e le antenne ondeggiano. */
public class SnailModel extends HierarchicalModel<Snail> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lostway", "snail"), "main");

    private final ModelPart radice;
    private final ModelPart piede;
    private final ModelPart guscio;
    private final ModelPart antennaSinistra;
    private final ModelPart antennaDestra;

    public SnailModel(ModelPart radice) {
        this.radice = radice;
        this.piede = radice.getChild("foot");
        this.guscio = radice.getChild("shell");
        this.antennaSinistra = this.piede.getChild("left_eye");
        this.antennaDestra = this.piede.getChild("right_eye");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition radice = mesh.getRoot();
        // The foot pivots on the ground line at y 24, and its 2-tall box rises above that pivot.
        PartDefinition piede = radice.addOrReplaceChild("foot",
                CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -2.0F, -5.0F, 3.0F, 2.0F, 9.0F),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // Baked tilts of -0.3 on x and ±0.2 on z splay the stalks apart, and setupAnim adds to the
        // x tilt.
        piede.addOrReplaceChild("left_eye",
                CubeListBuilder.create().texOffs(0, 11).addBox(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.offsetAndRotation(0.8F, -2.0F, -4.0F, -0.3F, 0.0F, 0.2F));
        piede.addOrReplaceChild("right_eye",
                CubeListBuilder.create().texOffs(0, 11).addBox(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.offsetAndRotation(-0.8F, -2.0F, -4.0F, -0.3F, 0.0F, -0.2F));
        // The shell hangs from the root rather than the foot, so scaling the foot does not stretch
        // it.
        radice.addOrReplaceChild("shell",
                CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, -6.0F, -3.0F, 4.0F, 6.0F, 6.0F),
                PartPose.offset(0.0F, 22.0F, 1.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() {
        return this.radice;
    }

    @Override
    public void setupAnim(Snail chiocciola, float passo, float ampiezza, float eta, float testaY, float testaX) {
        this.radice.getAllParts().forEach(ModelPart::resetPose);
        float onda = Mth.sin(passo * 0.8F) * ampiezza;
        // zScale scales the foot's length around its pivot; with ampiezza at 1 it runs from 0.9 to
        // 1.1.
        this.piede.zScale = 1.0F + onda * 0.1F;
        // The shell slides up to half a unit forward and back, in step with the stretch.
        this.guscio.z += onda * 0.5F;
        this.antennaSinistra.xRot += Mth.sin(eta * 0.1F) * 0.15F;
        // The 1.0 phase shift keeps the two stalks out of step with each other.
        this.antennaDestra.xRot += Mth.sin(eta * 0.1F + 1.0F) * 0.15F;
    }
}
