// Stand-in for Minecraft's Camera (see README): only what the mod uses, not the real code.
package net.minecraft.client;

public class Camera {
}
