// Stand-in for Minecraft's MobSpawnType (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public class MobSpawnType {
}
