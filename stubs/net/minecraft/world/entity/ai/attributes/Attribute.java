// Stand-in for Minecraft's Attribute (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
