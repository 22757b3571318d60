// Stand-in for GeckoLib's AnimatableInstanceCache (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable.instance;

public class AnimatableInstanceCache {
}
