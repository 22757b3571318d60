/*
 * Builds the crow's cubes and poses them on every frame. createBodyLayer defines a body that
 * carries the head, wings and tail, while both legs hang from the root, so moving the body leaves
 * the legs in place. The constructor looks up the same parts by name, so the two must stay in
 * step. setupAnim resets every part, sets the body roll and the head's look, then applies at most
 * one of the sleeping, flapping, gliding, swimming or standing poses, checked in that order.
 */
package it.darkforest.client.fowlplay;

import it.darkforest.entity.Corvo;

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
 * Il modello del corvo. La posa segue le animazioni del corvo: a terra, a nuoto, nel sonno, in
 * planata e mentre batte le ali; in volo il corpo si inclina del suo rollio.
 */
public class CrowModel extends HierarchicalModel<Corvo> {
    /**
     * Key of the crow's layer; baking this key yields the root part passed to the constructor.
     */
    public static final ModelLayerLocation MODEL_LAYER =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lostway", "crow"), "main");

    private final ModelPart radice;
    private final ModelPart corpo;
    private final ModelPart testa;
    private final ModelPart alaSinistra;
    private final ModelPart alaDestra;
    private final ModelPart coda;
    private final ModelPart zampaSinistra;
    private final ModelPart zampaDestra;

    /**
     * Child names must equal those given in createBodyLayer, because getChild throws on an unknown
     * name.
     */
    public CrowModel(ModelPart radice) {
        this.radice = radice;
        this.corpo = radice.getChild("body");
        this.testa = this.corpo.getChild("head");
        this.alaSinistra = this.corpo.getChild("left_wing");
        this.alaDestra = this.corpo.getChild("right_wing");
        this.coda = this.corpo.getChild("tail");
        this.zampaSinistra = radice.getChild("left_leg");
        this.zampaDestra = radice.getChild("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition radice = mesh.getRoot();
        // Offsets grow downward in y. The body centre sits at 19.5, so its 5-tall box spans 17 to
        // 22, just above the legs, which run from 22 to 24.
        PartDefinition corpo = radice.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -2.5F, -3.5F, 4.0F, 5.0F, 7.0F),
                PartPose.offset(0.0F, 19.5F, 0.0F));
        // The second box is 1x1x2 and reaches forward to z -5, past the 3-deep head cube.
        corpo.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 12).addBox(-1.5F, -3.0F, -3.0F, 3.0F, 3.0F, 3.0F)
                        .texOffs(12, 12).addBox(-0.5F, -2.0F, -5.0F, 1.0F, 1.0F, 2.0F),
                PartPose.offset(0.0F, -1.5F, -3.0F));
        corpo.addOrReplaceChild("left_wing",
                CubeListBuilder.create().texOffs(18, 0).addBox(0.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F),
                PartPose.offset(2.0F, -2.0F, 0.0F));
        corpo.addOrReplaceChild("right_wing",
                CubeListBuilder.create().texOffs(18, 0).mirror().addBox(-1.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F),
                PartPose.offset(-2.0F, -2.0F, 0.0F));
        // The tail is baked with a -0.3 radian tilt on x, and setupAnim adds to that tilt rather
        // than replacing it.
        corpo.addOrReplaceChild("tail",
                CubeListBuilder.create().texOffs(0, 18).addBox(-1.5F, -0.5F, 0.0F, 3.0F, 1.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 0.5F, 3.5F, -0.3F, 0.0F, 0.0F));
        radice.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(14, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(1.0F, 22.0F, 0.0F));
        radice.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(14, 18).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F),
                PartPose.offset(-1.0F, 22.0F, 0.0F));
        // The texture is 32 by 32 pixels, and every texOffs above has to fit inside it.
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() {
        return this.radice;
    }

    @Override
    public void setupAnim(Corvo corvo, float passo, float ampiezza, float eta, float testaY, float testaX) {
        // Puts every part back to its baked pose first, so a pose from an earlier frame, such as
        // raised wings, cannot linger after the state changes.
        this.radice.getAllParts().forEach(ModelPart::resetPose);
        // ageInTicks is tickCount plus the partial tick, so the roll is interpolated between ticks.
        this.corpo.zRot = corvo.getRoll(eta - corvo.tickCount) * Mth.DEG_TO_RAD;
        // Head angles arrive in degrees, while ModelPart rotations are in radians.
        this.testa.yRot = testaY * Mth.DEG_TO_RAD;
        this.testa.xRot = testaX * Mth.DEG_TO_RAD;
        // The branches are exclusive: if several states are started at once, only the first in
        // this order is drawn.
        if (corvo.sleepingState.isStarted()) {
            // Testa infilata fra le spalle, corpo accovacciato.
            this.corpo.y += 1.0F;
            this.testa.xRot = 0.7F;
            this.testa.yRot = 0.0F;
        } else if (corvo.flappingState.isStarted()) {
            // The cosine swings from -1 to 1, so the left wing's zRot runs from -1.5 to 0.3 around
            // -0.6, and the right wing mirrors it with the opposite sign.
            float battito = Mth.cos(eta * 1.6F) * 0.9F;
            this.alaSinistra.zRot = -0.6F - battito;
            this.alaDestra.zRot = 0.6F + battito;
            // Both legs are held at a fixed 0.8 radians while flapping, instead of walking.
            this.zampaSinistra.xRot = 0.8F;
            this.zampaDestra.xRot = 0.8F;
        } else if (corvo.glidingState.isStarted()) {
            // Ali tese, appena mosse dal vento.
            this.alaSinistra.zRot = -1.45F + Mth.cos(eta * 0.3F) * 0.05F;
            this.alaDestra.zRot = 1.45F - Mth.cos(eta * 0.3F) * 0.05F;
            this.zampaSinistra.xRot = 1.2F;
            this.zampaDestra.xRot = 1.2F;
        } else if (corvo.swimmingState.isStarted()) {
            // Lowers the body by 2 units, since y grows downward, and the legs kick in opposite
            // phase.
            this.corpo.y += 2.0F;
            this.zampaSinistra.xRot = Mth.cos(eta * 0.9F) * 0.6F;
            this.zampaDestra.xRot = -Mth.cos(eta * 0.9F) * 0.6F;
        } else if (corvo.standingState.isStarted()) {
            // Walk cycle: the PI offset keeps the right leg half a cycle behind the left, and
            // ampiezza shrinks the swing to nothing when the crow stands still.
            this.zampaSinistra.xRot = Mth.cos(passo * 0.6662F) * 1.4F * ampiezza;
            this.zampaDestra.xRot = Mth.cos(passo * 0.6662F + Mth.PI) * 1.4F * ampiezza;
            // The += keeps the baked -0.3 tail tilt and adds a slow sway of at most 0.05.
            this.coda.xRot += Mth.cos(eta * 0.1F) * 0.05F;
        }
    }
}
