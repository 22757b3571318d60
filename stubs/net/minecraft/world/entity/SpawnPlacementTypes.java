// Stand-in for Minecraft's SpawnPlacementTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};
}
