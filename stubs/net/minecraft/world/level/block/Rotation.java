// Stand-in for Minecraft's Rotation (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction direction) {
        if (!direction.getAxis().isHorizontal()) return direction;
        return switch (this) {
            case NONE -> direction;
            case CLOCKWISE_90 -> direction.getClockWise();
            case CLOCKWISE_180 -> direction.getOpposite();
            case COUNTERCLOCKWISE_90 -> direction.getOpposite().getClockWise();
        };
    }

    public static Rotation getRandom(RandomSource random) { return values()[random.nextInt(values().length)]; }
}
