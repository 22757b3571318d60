// Stand-in for Minecraft's DamageTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.damagesource;

public class DamageTypes {
}
