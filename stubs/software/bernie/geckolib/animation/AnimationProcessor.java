// Stand-in for GeckoLib's AnimationProcessor (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

// Knows the bones of the model last baked for rendering; none before that.
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new HashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        add(model.topLevelBones());
    }

    private void add(List<GeoBone> list) {
        for (GeoBone bone : list) {
            bones.put(bone.getName(), bone);
            add(bone.getChildBones());
        }
    }

    @Nullable
    public GeoBone getBone(String boneName) {
        return bones.get(boneName);
    }
}
