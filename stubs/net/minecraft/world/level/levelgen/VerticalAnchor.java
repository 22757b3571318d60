// Stand-in for Minecraft's VerticalAnchor (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen;

public interface VerticalAnchor {
    static VerticalAnchor absolute(int y) {
        return new Absolute(y);
    }

    record Absolute(int y) implements VerticalAnchor {}
}
