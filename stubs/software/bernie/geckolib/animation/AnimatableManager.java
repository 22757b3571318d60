// Stand-in for GeckoLib's AnimatableManager (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animation;

public class AnimatableManager {
}
