// Stand-in for Minecraft's DeltaTracker (see README): only what the mod uses, not the real code.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
