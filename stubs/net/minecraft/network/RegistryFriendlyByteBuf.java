// Stand-in for Minecraft's RegistryFriendlyByteBuf (see README): only what the mod uses, not the real code.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
