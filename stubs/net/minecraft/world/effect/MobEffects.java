// Stand-in for Minecraft's MobEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.effect;

public class MobEffects {
}
