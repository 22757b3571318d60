// Stand-in for Minecraft's MinecraftServer (see README): only what the mod uses, not the real code.
package net.minecraft.server;

public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public ServerAdvancementManager getAdvancements() { return advancements; }
}
