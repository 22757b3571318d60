// Stand-in for GeckoLib's BakedGeoModel (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.cache.object;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

// No geometry is loaded in the stand-in: bones exist once something names them.
public class BakedGeoModel {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }

    public GeoBone bone(String name) {
        return bones.computeIfAbsent(name, GeoBone::new);
    }
}
