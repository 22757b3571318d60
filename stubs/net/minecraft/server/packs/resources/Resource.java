// Stand-in for Minecraft's Resource (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

public class Resource {
}
