// Stand-in for Minecraft's SoundSource (see README): only what the mod uses, not the real code.
package net.minecraft.sounds;

public class SoundSource {
}
