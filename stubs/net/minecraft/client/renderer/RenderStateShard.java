// Stand-in for Minecraft's RenderStateShard (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

public class RenderStateShard {
}
