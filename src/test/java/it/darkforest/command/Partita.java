package it.darkforest.command;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import it.darkforest.entity.FiereVinte;
import it.darkforest.registry.ModAttachments;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.network.PacketDistributor;

/** One test's play with the shared player: his wins and place kept and given back, and the entities it adds. */
final class Partita {
    private final List<Entity> spawned = new ArrayList<>();
    private final FiereVinte.Vittorie saved;
    private final Vec3 pos;

    // Keeps the shared player's wins and place, then clears his wins.
    Partita() {
        saved = FiereVinte.di(Launcher.player);
        pos = Launcher.player.position();
        FiereVinte.azzera(Launcher.player);
    }

    <T extends Entity> T add(T e) {
        spawned.add(e);
        return e;
    }

    void sgombra() {
        spawned.forEach(Entity::discard);
    }

    // The shared player back where he stood, with his wins, and the client told of them.
    void ripristina() {
        Launcher.player.setPos(pos.x, pos.y, pos.z);
        Launcher.player.setData(ModAttachments.FIERE, saved);
        PacketDistributor.sendToPlayer(Launcher.player, new FiereVinte.Sync(saved.fiere()));
    }

    static boolean fatto(ServerPlayer player, ResourceLocation id) {
        AdvancementHolder holder = Launcher.server.getAdvancements().get(id);
        assertNotNull(holder, id.toString());
        return player.getAdvancements().getOrStartProgress(holder).isDone();
    }
}
