// Stand-in for Minecraft's CustomPacketPayload (see README): only what the mod uses, not the real code.
package net.minecraft.network.protocol.common.custom;

public class CustomPacketPayload {
}
