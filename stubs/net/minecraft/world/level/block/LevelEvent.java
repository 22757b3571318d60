// Stand-in for Minecraft's LevelEvent (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

public class LevelEvent {
    public static final int PARTICLES_DESTROY_BLOCK = 2001;
}
