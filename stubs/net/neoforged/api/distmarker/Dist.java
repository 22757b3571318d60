// Stand-in for NeoForge's Dist (see README): only what the mod uses, not the real code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
