/*
 * Builds the butterfly as a thin body with two flat wings and poses only the wings.
 * Butterfly.isFlying chooses between a beating stroke and a fixed folded angle.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Butterfly;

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

/** Il modello della farfalla: in volo sbatte le ali, posata le tiene chiuse sopra il dorso. */
public class ButterflyModel extends HierarchicalModel<Butterfly> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lostway", "butterfly"), "main");

    private final ModelPart radice;
    private final ModelPart alaSinistra;
    private final ModelPart alaDestra;

    public ButterflyModel(ModelPart radice) {
        this.radice = radice;
        ModelPart corpo = radice.getChild("body");
        this.alaSinistra = corpo.getChild("left_wing");
        this.alaDestra = corpo.getChild("right_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The body pivots at y 22, 2 units above the ground line at 24.
        PartDefinition corpo = mesh.getRoot().addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-0.5F, -0.5F, -3.0F, 1.0F, 1.0F, 6.0F),
                PartPose.offset(0.0F, 22.0F, 0.0F));
        // With zero height, each wing is a flat 7x8 plane hinged at the body's side, so zRot
        // swings it around that edge.
        corpo.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(0, 8).addBox(0.0F, 0.0F, -4.0F, 7.0F, 0.0F, 8.0F),
                PartPose.offset(0.5F, -0.5F, 0.0F));
        corpo.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(0, 8).mirror().addBox(-7.0F, 0.0F, -4.0F, 7.0F, 0.0F, 8.0F),
                PartPose.offset(-0.5F, -0.5F, 0.0F));
        // The texture is 32 pixels wide and 16 tall.
        return LayerDefinition.create(mesh, 32, 16);
    }

    @Override
    public ModelPart root() {
        return this.radice;
    }

    @Override
    public void setupAnim(Butterfly farfalla, float passo, float ampiezza, float eta, float testaY, float testaX) {
        this.radice.getAllParts().forEach(ModelPart::resetPose);
        // In flight the angle is 0.2 ± 1.1, running from -0.9 to 1.3 radians; on the ground it is
        // held at 1.4.
        float ali = farfalla.isFlying() ? 0.2F + Mth.cos(eta * 1.9F) * 1.1F : 1.4F;
        // Opposite signs make the two wings move as mirror images.
        this.alaSinistra.zRot = -ali;
        this.alaDestra.zRot = ali;
    }
}
