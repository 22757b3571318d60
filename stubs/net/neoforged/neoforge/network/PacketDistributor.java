// Stand-in for NeoForge's PacketDistributor (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
