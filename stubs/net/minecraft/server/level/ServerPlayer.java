// Stand-in for Minecraft's ServerPlayer (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    // The game's respawn copy from the old player: attachments that survive death (all when keepEverything).
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        that.copyAttachmentsTo(this, !keepEverything);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public PlayerAdvancements getAdvancements() {
        return this.advancements;
    }
}
