// Stand-in for GeckoLib's GeoEntityRenderer (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

// A frame bakes the model, runs the controllers' handlers and the model's custom animations, opens the
// buffer for the texture, draws the shown bones (noted in drawnBones, with the pose in
// modelRenderTranslations) and lets each layer draw; cubes are not read, so no vertices are added.
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    public final List<String> drawnBones = new ArrayList<>();
    public Matrix4f modelRenderTranslations = new Matrix4f();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The pose stack is not rotated or scaled here, unlike GeckoLib, which turns and scales
        // the model to the entity before drawing.
        poseStack.pushPose();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        long id = entity.getId();
        // Limb swing and limb swing amount are fixed at 0 in this stub, whereas GeckoLib derives
        // them from a living entity's walk animation.
        AnimationState<T> state = new AnimationState<>(entity, 0, 0, partialTick,
                entity.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6);
        for (AnimationController<T> controller : entity.getAnimatableInstanceCache().<T>getManagerForId(id).getAnimationControllers().values()) {
            controller.process(state);
        }
        model.setCustomAnimations(entity, id, state);
        modelRenderTranslations = new Matrix4f(poseStack.last().pose());
        RenderType type = RenderType.entityCutoutNoCull(getTextureLocation(entity));
        VertexConsumer buffer = bufferSource.getBuffer(type);
        drawnBones.clear();
        GeoRenderer.renderBones(baked.topLevelBones(), drawnBones);
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, baked, type, bufferSource, buffer, partialTick, packedLight, OverlayTexture.NO_OVERLAY);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
