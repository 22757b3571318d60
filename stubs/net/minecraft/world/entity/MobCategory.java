// Stand-in for Minecraft's MobCategory (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
