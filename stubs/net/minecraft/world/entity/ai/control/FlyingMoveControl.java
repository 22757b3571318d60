// Stand-in for Minecraft's FlyingMoveControl (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.control;

public class FlyingMoveControl {
}
