// Stand-in for Minecraft's Enemy (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
