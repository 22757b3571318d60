// Stand-in for Minecraft's SoundEvent (see README): only what the mod uses, not the real code.
package net.minecraft.sounds;

public class SoundEvent {
}
