// Stand-in for NeoForge's EnumProxy (see README): only what the mod uses, not the real code.
package net.neoforged.fml.common.asm.enumextension;

public class EnumProxy {
}
