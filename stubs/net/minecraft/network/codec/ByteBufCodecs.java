// Stand-in for Minecraft's ByteBufCodecs (see README): only what the mod uses, not the real code.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
