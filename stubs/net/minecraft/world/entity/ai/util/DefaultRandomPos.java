// Stand-in for Minecraft's DefaultRandomPos (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {
}
