// Stand-in for Minecraft's Component (see README): only what the mod uses, not the real code.
package net.minecraft.network.chat;

public class Component {
}
