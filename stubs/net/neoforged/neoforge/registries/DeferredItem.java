// Stand-in for NeoForge's DeferredItem (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries;

public class DeferredItem {
}
