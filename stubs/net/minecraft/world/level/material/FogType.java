// Stand-in for Minecraft's FogType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public class FogType {
}
