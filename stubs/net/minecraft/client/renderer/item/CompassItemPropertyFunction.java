// Stand-in for Minecraft's CompassItemPropertyFunction (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// The needle in turns (0..1): toward the target, or spinning with time when there is none in this
// dimension.
public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassTarget target;

    public CompassItemPropertyFunction(CompassTarget target) {
        this.target = target;
    }

    @Override
    public float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity living, int seed) {
        Entity entity = living != null ? living : stack.getEntityRepresentation();
        if (entity == null || level == null) return 0f;
        GlobalPos pos = target.getPos(level, stack, entity);
        if (pos == null || !pos.dimension().equals(level.dimension())) {
            return (float) Math.floorMod(level.getGameTime() + seed, 40L) / 40f;
        }
        double bearing = Math.atan2(pos.pos().getZ() + 0.5 - entity.getZ(), pos.pos().getX() + 0.5 - entity.getX()) / (Math.PI * 2);
        double facing = entity.getVisualRotationYInDegrees() / 360.0;
        double turns = 0.5 - (facing - 0.25 - bearing);
        return (float) (turns - Math.floor(turns));
    }

    @FunctionalInterface
    public interface CompassTarget {
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
