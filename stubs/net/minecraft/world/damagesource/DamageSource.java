// Stand-in for Minecraft's DamageSource (see README): only what the mod uses, not the real code.
package net.minecraft.world.damagesource;

public class DamageSource {
}
