// Stand-in for GeckoLib's PlayState (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animation;

public enum PlayState { CONTINUE, STOP }
