// Stand-in for GeckoLib's GeoRenderProvider (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable.client;

public class GeoRenderProvider {
}
