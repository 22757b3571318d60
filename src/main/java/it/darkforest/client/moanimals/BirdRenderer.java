/*
 * Draws a Bird with BirdModel baked from its layer and a 0.15 shadow radius, taking the texture
 * from each bird so that different birds can look different.
 */
package it.darkforest.client.moanimals;

import it.darkforest.entity.moanimals.Bird;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BirdRenderer extends MobRenderer<Bird, BirdModel> {

    public BirdRenderer(EntityRendererProvider.Context context) {
        super(context, new BirdModel(context.bakeLayer(BirdModel.LAYER_LOCATION)), 0.15F);
    }

    /** La texture della specie dell'uccello. */
    @Override
    public ResourceLocation getTextureLocation(Bird uccello) {
        return uccello.getTexture();
    }
}
