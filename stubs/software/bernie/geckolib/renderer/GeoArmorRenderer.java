// Stand-in for GeckoLib's GeoArmorRenderer (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.renderer;

public class GeoArmorRenderer {
}
