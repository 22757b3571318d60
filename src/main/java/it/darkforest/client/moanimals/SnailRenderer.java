/*
 * Draws every Snail with SnailModel, one shared texture and a 0.2 shadow radius, so nothing about
 * the look varies from snail to snail.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Snail;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SnailRenderer extends MobRenderer<Snail, SnailModel> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lostway", "textures/entity/snail.png");

    public SnailRenderer(EntityRendererProvider.Context context) {
        // bakeLayer builds the model's part tree from the layer registered under
        // SnailModel.LAYER_LOCATION.
        super(context, new SnailModel(context.bakeLayer(SnailModel.LAYER_LOCATION)), 0.2F);
    }

    @Override
    public ResourceLocation getTextureLocation(Snail chiocciola) {
        return TEXTURE;
    }
}
