/*
 * Draws every Butterfly with ButterflyModel, a single fixed texture and a 0.1 shadow radius.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Butterfly;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ButterflyRenderer extends MobRenderer<Butterfly, ButterflyModel> {
    /**
     * All butterflies share this one texture, stored under the mod's textures/entity path.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lostway", "textures/entity/butterfly.png");

    public ButterflyRenderer(EntityRendererProvider.Context context) {
        super(context, new ButterflyModel(context.bakeLayer(ButterflyModel.LAYER_LOCATION)), 0.1F);
    }

    @Override
    public ResourceLocation getTextureLocation(Butterfly farfalla) {
        return TEXTURE;
    }
}
