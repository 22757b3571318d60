// Stand-in for Minecraft's CollisionContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
