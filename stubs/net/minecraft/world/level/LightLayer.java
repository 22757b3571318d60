// Stand-in for Minecraft's LightLayer (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
