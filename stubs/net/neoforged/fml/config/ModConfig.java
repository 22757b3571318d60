// Stand-in for NeoForge's ModConfig (see README): only what the mod uses, not the real code.
package net.neoforged.fml.config;

public class ModConfig {
}
