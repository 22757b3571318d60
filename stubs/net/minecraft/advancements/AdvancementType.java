// Stand-in for Minecraft's AdvancementType (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK, CHALLENGE, GOAL
}
