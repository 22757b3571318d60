// Stand-in for NeoForge's PayloadRegistrar (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}
