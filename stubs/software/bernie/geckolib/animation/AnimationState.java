// Stand-in for GeckoLib's AnimationState (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animation;

public class AnimationState {
}
