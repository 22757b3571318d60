// Stand-in for Minecraft's SpawnPlacementType (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
