// Stand-in for Minecraft's Position (see README): only what the mod uses, not the real code.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
