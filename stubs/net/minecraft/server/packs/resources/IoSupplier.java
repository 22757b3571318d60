// Stand-in for Minecraft's IoSupplier (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
