// Stand-in for Minecraft's MoverType (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
