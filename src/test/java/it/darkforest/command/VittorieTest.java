/*
 * Drives beast deaths, a flight and a login in a patch of the start's level near x 1000, z 100,
 * and checks which players FiereVinte credits with each beast and its den TANA. Each test gets a
 * fresh Partita, and the players it makes join it through giocatore. Teardown calls sgombra,
 * removes dropped items, then calls ripristina, in that order. The beasts are created but never
 * added to the level, so only the test's own hurt and tick calls act on them. The last test
 * follows wins through a login event, a save and load, and a respawn.
 */
package it.darkforest.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.FiereVinte.Fiera;
import it.darkforest.entity.Lonza;
import it.darkforest.entity.Lupa;
import it.darkforest.registry.ModEntities;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Wins earned in play, and the wins attachment (world x 1000, z 100).
class VittorieTest {
    /**
     * Players stand at (X + dx, 64, Z), so dx is their distance east of each beast, which stands
     * at (X, 64, Z).
     */
    private static final int X = 1000, Z = 100;
    /**
     * Five blocks south of the beasts at y 60; every beast here is given this den through tana, so
     * each credited win must list it in tane().
     */
    private static final BlockPos TANA = new BlockPos(X, 60, Z + 5);
    private Partita partita;

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @BeforeEach
    void salva() {
        // A fresh Partita per test; players made through giocatore are added to it so teardown can
        // undo them.
        partita = new Partita();
    }

    @AfterEach
    void ripristina() {
        partita.sgombra();
        // A box 100 blocks each way in x and z, from y -200 to 400, takes away the drops of beasts
        // killed in the patch before the next test.
        Launcher.level.getEntitiesOfClass(ItemEntity.class, new AABB(X - 100, -200, Z - 100, X + 100, 400, Z + 100)).forEach(Entity::discard);
        partita.ripristina();
    }

    private ServerPlayer giocatore(String name, double dx) {
        ServerPlayer p = new ServerPlayer(Launcher.server, Launcher.level, name);
        p.setPos(X + dx, 64, Z);
        // Without gravity the player stays at y 64 while the level ticks, so its distance from the
        // beast stays dx.
        p.setNoGravity(true);
        Launcher.level.addFreshEntity(p);
        return partita.add(p);
    }

    // Beasts out of the level: hit and killed, never ticked.
    private static Lonza lonza() {
        Lonza lonza = ModEntities.LONZA.get().create(Launcher.level);
        lonza.setPos(X, 64, Z);
        lonza.tana(TANA);
        return lonza;
    }

    private static void colpisci(Lonza lonza, ServerPlayer by) {
        // The hit must land, or it would not count as a hit by that player.
        assertTrue(lonza.hurt(lonza.damageSources().mobAttack(by), 1));
    }

    private static void uccidi(Lonza lonza) {
        // Magic damage has no attacking player, so any credit comes only from earlier hits; 1000
        // is far above the beast's health.
        lonza.hurt(lonza.damageSources().magic(), 1000);
        assertTrue(lonza.isDeadOrDying());
    }

    @Test
    void aBeastsDeathCreditsTheKillerAndRecentHitters() {
        ServerPlayer dante = giocatore("Dante", 30);
        // The killer stands 200 blocks away and is still credited, while Dante, who only hit it
        // from 30 blocks, is credited too.
        Launcher.player.setPos(X + 200, 64, Z);
        Lonza lonza = lonza();
        colpisci(lonza, dante);
        lonza.hurt(lonza.damageSources().mobAttack(Launcher.player), 1000);
        for (ServerPlayer p : List.of(dante, Launcher.player)) {
            assertEquals(List.of("lonza"), FiereVinte.di(p).fiere());
            assertEquals(List.of(TANA), FiereVinte.di(p).tane());
        }
        assertTrue(FiereVinte.vintaSulClient(Fiera.LONZA));
        // The advancement step progresso names is also marked done for the hitter.
        assertTrue(Partita.fatto(dante, Fiera.LONZA.progresso()));
    }

    @Test
    void hitsTooOldOrTooFarEarnNothing() {
        ServerPlayer dante = giocatore("Dante", 10);
        Lonza lontana = lonza();
        colpisci(lontana, dante);
        // Moved to 70 blocks before the death: unlike the 30 blocks in the first test, this earns
        // nothing.
        dante.setPos(X + 70, 64, Z);
        uccidi(lontana);
        assertEquals(List.of(), FiereVinte.di(dante).fiere());

        dante.setPos(X + 10, 64, Z);
        Lonza vecchia = lonza(), recente = lonza();
        colpisci(vecchia, dante);
        // The shared player's gravity flag is saved, switched off so 601 level ticks cannot drop
        // it, and put back after.
        boolean gravity = Launcher.player.isNoGravity();
        Launcher.player.setNoGravity(true);
        // One tick between the two hits makes vecchia's hit one tick older than recente's.
        Launcher.level.tick();
        colpisci(recente, dante);
        // After 600 more ticks the hits are 601 and 600 ticks old; only the 600-tick one still
        // earns the win.
        for (int i = 0; i < 600; i++) Launcher.level.tick();
        Launcher.player.setNoGravity(gravity);
        uccidi(vecchia);
        assertEquals(List.of(), FiereVinte.di(dante).fiere());
        uccidi(recente);
        assertEquals(List.of("lonza"), FiereVinte.di(dante).fiere());
    }

    @Test
    void theSheWolfsDeathGivesNothingHerFlightCreditsHerHunters() {
        ServerPlayer dante = giocatore("Dante", 5);
        Lupa lupa = ModEntities.SHE_WOLF.get().create(Launcher.level);
        lupa.setPos(X, 64, Z);
        lupa.tana(TANA);
        assertTrue(lupa.hurt(lupa.damageSources().mobAttack(dante), 1));
        // The death event is posted by hand; for this beast a death by Dante's hand credits
        // nothing.
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDeathEvent(lupa, lupa.damageSources().mobAttack(dante)));
        assertEquals(List.of(), FiereVinte.di(dante).fiere());
        assertTrue(lupa.recita("flee", null));
        // The she-wolf is ticked by hand, at most 41 times, stopping once Dante holds LUPA.
        for (int i = 0; i < 41 && !FiereVinte.di(dante).ha(Fiera.LUPA); i++) lupa.tick();
        assertEquals(List.of("she_wolf"), FiereVinte.di(dante).fiere());
        assertEquals(List.of(TANA), FiereVinte.di(dante).tane());
    }

    @Test
    void winsAreSentAtLoginSavedWithThePlayerAndKeptOnDeath() {
        FiereVinte.vinci(Launcher.player, Fiera.LEONE, TANA);
        // The client copy is cleared so that only the login event can bring LEONE back.
        FiereVinte.svuotaSulClient();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(Launcher.player));
        assertTrue(FiereVinte.vintaSulClient(Fiera.LEONE));
        assertFalse(FiereVinte.vintaSulClient(Fiera.LONZA));

        ServerPlayer loaded = new ServerPlayer(Launcher.server, Launcher.level, "Player");
        loaded.load(Launcher.player.saveWithoutId(new CompoundTag()));
        assertEquals(FiereVinte.di(Launcher.player), FiereVinte.di(loaded));
        ServerPlayer respawned = new ServerPlayer(Launcher.server, Launcher.level, "Player");
        // Passing false takes the death path of restoreFrom, so the wins must carry over a death.
        respawned.restoreFrom(loaded, false);
        assertEquals(new FiereVinte.Vittorie(List.of("lion"), List.of(TANA)), FiereVinte.di(respawned));
    }
}
