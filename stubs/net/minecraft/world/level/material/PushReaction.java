// Stand-in for Minecraft's PushReaction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK }
