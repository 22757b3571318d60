// Stand-in for Minecraft's FlyingAnimal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean isFlying();
}
