// Stand-in for Minecraft's CompassItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;

public class CompassItem extends Item {
    public CompassItem(Properties properties) {
        super(properties);
    }

    @Nullable
    public static GlobalPos getSpawnPosition(Level level) {
        return GlobalPos.of(level.dimension(), level.getSharedSpawnPos());
    }
}
