// Stand-in for Minecraft's SetItemCountFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

public class SetItemCountFunction {
}
