// Stand-in for Minecraft's MobSpawnType (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, BREEDING, STRUCTURE, MOB_SUMMONED, SPAWN_EGG, COMMAND, EVENT
}
