// Stand-in for GeckoLib's GeoRenderer (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.renderer;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    ResourceLocation getTextureLocation(T animatable);

    // Draws the bones in order, noting each drawn bone's name; a hidden bone is skipped with its children.
    static void renderBones(List<GeoBone> bones, List<String> drawn) {
        for (GeoBone bone : bones) {
            if (bone.isHidden()) continue;
            drawn.add(bone.getName());
            renderBones(bone.getChildBones(), drawn);
        }
    }
}
