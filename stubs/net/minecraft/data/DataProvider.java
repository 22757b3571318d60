// Stand-in for Minecraft's DataProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();
}
