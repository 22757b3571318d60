// Stand-in for GeckoLib's GeoItem (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable;

public class GeoItem {
}
