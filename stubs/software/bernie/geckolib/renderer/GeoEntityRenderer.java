// Stand-in for GeckoLib's GeoEntityRenderer (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.renderer;

public class GeoEntityRenderer {
}
