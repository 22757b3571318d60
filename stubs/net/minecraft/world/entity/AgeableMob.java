// Stand-in for Minecraft's AgeableMob (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public class AgeableMob {
}
