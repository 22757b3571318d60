// Stand-in for GeckoLib's BakedGeoModel (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
