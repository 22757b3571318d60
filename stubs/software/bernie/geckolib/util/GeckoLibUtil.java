// Stand-in for GeckoLib's GeckoLibUtil (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.util;

public class GeckoLibUtil {
}
