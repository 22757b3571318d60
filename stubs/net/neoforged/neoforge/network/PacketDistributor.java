// Stand-in for NeoForge's PacketDistributor (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Client and server run in one process: a payload is encoded with its stream codec, decoded again and
// handed to the handler registered for its side.
public final class PacketDistributor {
    public static final Map<ResourceLocation, PayloadRegistrar.Registration<?>> REGISTRATIONS = new HashMap<>();

    private PacketDistributor() {}

    // Only the start's player has a client here; a payload to another player goes nowhere.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player != net.neoforged.fml.loading.Launcher.player) return;
        deliver(payload, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) deliver(p, Minecraft.getInstance().player);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player sender = net.neoforged.fml.loading.Launcher.player;
        deliver(payload, sender);
        for (CustomPacketPayload p : payloads) deliver(p, sender);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) REGISTRATIONS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).encode(buf, (T) payload);
        T decoded = ((StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).decode(buf);
        registration.handler().handle(decoded, () -> receiver);
    }
}
