// Stand-in for Minecraft's Camera (see README): only what the mod uses, not the real code.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0, 0, 0);
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    // Places the camera at the entity's eyes, looking along its rotation.
    public void setup(Entity entity) {
        // The game's setup also takes a level, a partial tick and third-person flags. This one
        // takes only the entity, so the camera sits at the entity's current eye position, with no
        // interpolation and no pull-back.
        this.entity = entity;
        position = entity.getEyePosition();
        blockPosition = BlockPos.containing(position.x, position.y, position.z);
        rotation.rotationYXZ((float) Math.toRadians(180 - entity.getYRot()), (float) Math.toRadians(-entity.getXRot()), 0);
        rotation.transform(up.set(0, 1, 0));
        rotation.transform(left.set(-1, 0, 0));
    }

    public Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }

    public BlockPos getBlockPosition() {
        return blockPosition;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    public Vector3f getUpVector() {
        return up;
    }

    public Vector3f getLeftVector() {
        return left;
    }
}
