// Stand-in for NeoForge's NeoForgeDataMaps (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries.datamaps.builtin;

public class NeoForgeDataMaps {
}
