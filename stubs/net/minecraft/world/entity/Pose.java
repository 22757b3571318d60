// Stand-in for Minecraft's Pose (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
