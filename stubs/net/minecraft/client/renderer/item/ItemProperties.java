// Stand-in for Minecraft's ItemProperties (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
