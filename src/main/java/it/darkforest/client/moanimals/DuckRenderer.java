/*
 * Draws a Duck with DuckModel, a 0.3 shadow radius and the texture the duck reports, and halves
 * the model on all three axes for babies.
 */
package it.darkforest.client.moanimals;

import com.mojang.blaze3d.vertex.PoseStack;

import it.darkforest.entity.moanimals.Duck;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class DuckRenderer extends MobRenderer<Duck, DuckModel> {

    public DuckRenderer(EntityRendererProvider.Context context) {
        super(context, new DuckModel(context.bakeLayer(DuckModel.LAYER_LOCATION)), 0.3F);
    }

    /** La texture della tinta dell'anatra. */
    @Override
    public ResourceLocation getTextureLocation(Duck anatra) {
        return anatra.getTexture();
    }

    /** I piccoli sono grandi la metà. */
    @Override
    protected void scale(Duck anatra, PoseStack pose, float partialTick) {
        if (anatra.isBaby()) {
            // Applied to the pose stack before the model is drawn, so 0.5 on every axis makes the
            // duck half as tall, wide and long.
            pose.scale(0.5F, 0.5F, 0.5F);
        }
    }
}
