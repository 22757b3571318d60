// Stand-in for Minecraft's SoundInstance (see README): only what the mod uses, not the real code.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    float getVolume();

    float getPitch();
}
