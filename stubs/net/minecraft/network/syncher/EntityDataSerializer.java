// Stand-in for Minecraft's EntityDataSerializer (see README): only what the mod uses, not the real code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
