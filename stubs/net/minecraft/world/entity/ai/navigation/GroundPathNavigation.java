// Stand-in for Minecraft's GroundPathNavigation (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // Walks the straight line column by column: each step stays level, climbs one block or drops up to three.
    @Override
    protected boolean canReach(BlockPos pos, int accuracy) {
        // The game searches for a path around obstacles, while this stub follows only the straight
        // line, so a wall in the way makes the target count as unreachable.
        BlockPos from = this.mob.blockPosition();
        int dx = pos.getX() - from.getX(), dz = pos.getZ() - from.getZ(), steps = Math.max(Math.abs(dx), Math.abs(dz)), y = from.getY();
        int x = from.getX(), z = from.getZ();
        for (int i = 1; i <= steps; i++) {
            int nx = from.getX() + Math.round(dx * i / (float) steps), nz = from.getZ() + Math.round(dz * i / (float) steps);
            int next = Integer.MIN_VALUE;
            for (int dy : new int[]{0, 1, -1, -2, -3}) if (next == Integer.MIN_VALUE && standable(nx, y + dy, nz)) next = y + dy;
            if (next == Integer.MIN_VALUE) break;
            x = nx;
            z = nz;
            y = next;
        }
        return Math.abs(x - pos.getX()) <= accuracy && Math.abs(z - pos.getZ()) <= accuracy && Math.abs(y - pos.getY()) <= accuracy;
    }

    private boolean standable(int x, int y, int z) {
        if (this.level.getBlockState(new BlockPos(x, y - 1, z)).getCollisionShape(this.level, new BlockPos(x, y - 1, z)).isEmpty()) return false;
        for (int h = 0; h < Math.max(1, (int) Math.ceil(this.mob.getBbHeight())); h++)
            if (!this.level.getBlockState(new BlockPos(x, y + h, z)).getCollisionShape(this.level, new BlockPos(x, y + h, z)).isEmpty()) return false;
        return true;
    }
}
