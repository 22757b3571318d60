// Stand-in for Minecraft's ProfilerFiller (see README): only what the mod uses, not the real code.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
