// Stand-in for GeckoLib's AutoGlowingGeoLayer (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.renderer.layer;

public class AutoGlowingGeoLayer {
}
