// Stand-in for Minecraft's DamageType (see README): only what the mod uses, not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
