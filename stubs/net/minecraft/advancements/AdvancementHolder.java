// Stand-in for Minecraft's AdvancementHolder (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public class AdvancementHolder {
}
