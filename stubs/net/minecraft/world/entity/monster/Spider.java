// Stand-in for Minecraft's Spider (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.monster;

public class Spider {
}
