// Stand-in for Minecraft's FloatGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal {
}
