// Stand-in for Minecraft's EntityDataAccessor (see README): only what the mod uses, not the real code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
