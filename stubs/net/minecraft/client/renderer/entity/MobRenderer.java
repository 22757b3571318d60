// Stand-in for Minecraft's MobRenderer (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.entity;

public class MobRenderer {
}
