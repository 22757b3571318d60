// Stand-in for GeckoLib's DefaultedGeoModel (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;

// Asset paths follow the id: geo/<kind>/<path>.geo.json, textures/<kind>/<path>.png,
// animations/<kind>/<path>.animation.json.
public abstract class DefaultedGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private ResourceLocation model;
    private ResourceLocation texture;
    private ResourceLocation animations;

    public DefaultedGeoModel(ResourceLocation assetSubpath) {
        model = path(assetSubpath, "geo/", ".geo.json");
        texture = path(assetSubpath, "textures/", ".png");
        animations = path(assetSubpath, "animations/", ".animation.json");
    }

    protected abstract String subtype();

    private ResourceLocation path(ResourceLocation id, String folder, String extension) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), folder + subtype() + "/" + id.getPath() + extension);
    }

    public DefaultedGeoModel<T> withAltTexture(ResourceLocation altPath) {
        texture = path(altPath, "textures/", ".png");
        return this;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animations;
    }
}
