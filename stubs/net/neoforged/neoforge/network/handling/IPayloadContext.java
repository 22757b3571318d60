// Stand-in for NeoForge's IPayloadContext (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
