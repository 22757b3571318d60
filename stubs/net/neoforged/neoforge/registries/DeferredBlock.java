// Stand-in for NeoForge's DeferredBlock (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries;

public class DeferredBlock {
}
