// Stand-in for NeoForge's AttachmentType (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.attachment;

public class AttachmentType {
}
