// Stand-in for GeckoLib's AnimationProcessor (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final BakedGeoModel model;

    public AnimationProcessor(BakedGeoModel model) {
        this.model = model;
    }

    public GeoBone getBone(String boneName) {
        return model.bone(boneName);
    }
}
