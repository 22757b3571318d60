// Stand-in for Minecraft's EntityRendererProvider (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.entity;

public class EntityRendererProvider {
}
