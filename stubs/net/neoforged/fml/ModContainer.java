// Stand-in for NeoForge's ModContainer (see README): only what the mod uses, not the real code.
package net.neoforged.fml;

public class ModContainer {
}
