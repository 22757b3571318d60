// Stand-in for Minecraft's Fluids (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public class Fluids {
}
