/*
 * Renders Corvo with a CrowModel baked from its model layer, one fixed texture for every crow and
 * a shadow radius of 0.15.
 */
package it.darkforest.client;

import it.darkforest.client.fowlplay.CrowModel;
import it.darkforest.entity.Corvo;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CorvoRenderer extends MobRenderer<Corvo, CrowModel> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lostway", "textures/entity/crow.png");

    public CorvoRenderer(EntityRendererProvider.Context context) {
        super(context, new CrowModel(context.bakeLayer(CrowModel.MODEL_LAYER)), 0.15f);
    }

    @Override
    public ResourceLocation getTextureLocation(Corvo corvo) {
        return TEXTURE;
    }
}
