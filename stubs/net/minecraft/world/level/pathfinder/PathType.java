// Stand-in for Minecraft's PathType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    DANGER_OTHER, DAMAGE_OTHER
}
