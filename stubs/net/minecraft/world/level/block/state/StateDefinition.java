// Stand-in for Minecraft's StateDefinition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.state;

public class StateDefinition {
}
