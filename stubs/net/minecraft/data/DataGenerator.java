// Stand-in for Minecraft's DataGenerator (see README): only what the mod uses, not the real code.
package net.minecraft.data;

public class DataGenerator {
}
