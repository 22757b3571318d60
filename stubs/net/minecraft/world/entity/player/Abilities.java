// Stand-in for Minecraft's Abilities (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
