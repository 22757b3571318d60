// Stand-in for NeoForge's NeoForge (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common;

public class NeoForge {
}
