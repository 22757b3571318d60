// Stand-in for NeoForge's Mod (see README): only what the mod uses, not the real code.
package net.neoforged.fml.common;

public class Mod {
}
