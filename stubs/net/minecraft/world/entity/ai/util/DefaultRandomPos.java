// Stand-in for Minecraft's DefaultRandomPos (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int radius, int verticalRange) {
        RandomSource r = mob.getRandom();
        // This never returns null, while the game keeps only offsets the mob can path to and
        // returns null if none fit.
        return mob.position().add(r.nextInt(2 * radius + 1) - radius, r.nextInt(2 * verticalRange + 1) - verticalRange, r.nextInt(2 * radius + 1) - radius);
    }

    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int verticalRange, Vec3 avoid) {
        Vec3 away = mob.position().subtract(avoid).multiply(1.0, 0.0, 1.0);
        if (away.lengthSqr() < 1.0E-4) return getPos(mob, radius, verticalRange);
        RandomSource r = mob.getRandom();
        return mob.position().add(away.normalize().scale(radius / 2.0 + r.nextDouble() * radius / 2.0)).add(0.0, r.nextInt(2 * verticalRange + 1) - verticalRange, 0.0);
    }
}
