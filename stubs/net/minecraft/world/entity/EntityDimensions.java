// Stand-in for Minecraft's EntityDimensions (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/**
 * Size record for entity boxes; unlike Minecraft's class, it has no attachments component.
 */
public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85f, false);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(this.width, this.height, eyeHeight, this.fixed);
    }

    public EntityDimensions scale(float factor) {
        return this.fixed || factor == 1.0f ? this
                : new EntityDimensions(this.width * factor, this.height * factor, this.eyeHeight * factor, false);
    }

    public AABB makeBoundingBox(double x, double y, double z) {
        float w = this.width / 2.0f;
        return new AABB(x - w, y, z - w, x + w, y + this.height, z + w);
    }
}
