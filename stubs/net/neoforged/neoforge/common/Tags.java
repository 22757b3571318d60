// Stand-in for NeoForge's Tags (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common;

public class Tags {
}
