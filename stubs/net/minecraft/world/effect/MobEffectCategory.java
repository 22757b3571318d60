// Stand-in for Minecraft's MobEffectCategory (see README): only what the mod uses, not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
