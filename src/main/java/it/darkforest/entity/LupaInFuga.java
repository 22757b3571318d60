/*
 * Carries a Lupa's flight as an event, holding the wolf and the players involved, both fixed when
 * the event is built.
 */
package it.darkforest.entity;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * Evento della Lupa in fuga, con i giocatori coinvolti.
 */
public class LupaInFuga extends Event {

    private final Lupa lupa;
    private final List<ServerPlayer> giocatori;

    public LupaInFuga(Lupa lupa, List<ServerPlayer> giocatori) {
        this.lupa = lupa;
        // List.copyOf keeps an unmodifiable snapshot, so later changes to the caller's list are
        // not seen; a null list or null player throws.
        this.giocatori = List.copyOf(giocatori);
    }

    public LivingEntity lupa() {
        return lupa;
    }

    public List<ServerPlayer> giocatori() {
        return giocatori;
    }
}
