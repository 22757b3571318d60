// Stand-in for NeoForge's IConfigSpec (see README): only what the mod uses, not the real code.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
