// Stand-in for Minecraft's LodestoneTracker (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.GlobalPos;

public record LodestoneTracker(Optional<GlobalPos> target, boolean tracked) {}
