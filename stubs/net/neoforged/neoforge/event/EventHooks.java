// Stand-in for NeoForge's EventHooks (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class EventHooks {
    public static boolean canEntityGrief(ServerLevel level, @Nullable Entity entity) {
        return true;
    }
}
