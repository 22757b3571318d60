// Stand-in for GeckoLib's GeoEntity (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable;

public class GeoEntity {
}
