// Stand-in for GeckoLib's GeoEntity (see README): only what the mod uses, not the real code.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    // Starts the named triggerable animation on this entity's controller (client and server share
    // one process in the stand-in, so no packet is sent).
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((Entity) this).getId()).tryTriggerAnimation(controllerName, animName);
    }
}
