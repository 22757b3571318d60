// Stand-in for Minecraft's SimpleSoundInstance (see README): only what the mod uses, not the real code.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
