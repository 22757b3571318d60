// Stand-in for Minecraft's HurtByTargetGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal {
}
