// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common.data;

public class DatapackBuiltinEntriesProvider {
}
