// Stand-in for Minecraft's BlockEntityRendererProvider (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRendererProvider {
}
