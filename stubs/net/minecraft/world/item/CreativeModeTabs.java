// Stand-in for Minecraft's CreativeModeTabs (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public class CreativeModeTabs {
}
