/*
 * Runs the /lostway commands through the server's dispatcher. "beasts defeat/reset" records or
 * clears a player's wins, tells the client and awards advancements. "act" makes the selected
 * entities perform a named action. Before each test a Partita saves and clears the shared player's
 * wins and place. After it, the entities added through metti are discarded and the player is
 * restored. Feedback from sources built by come is gathered in out.
 */
package it.darkforest.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import it.darkforest.Avvio;
import it.darkforest.entity.Attore;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.FiereVinte.Fiera;
import it.darkforest.entity.Leone;
import it.darkforest.entity.Lonza;
import it.darkforest.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// /lostway beasts and /lostway act (world x 1000).
class ComandiTest {
    private static final int X = 1000;
    /**
     * An instance field, so each test starts with an empty list.
     */
    private final List<String> out = new ArrayList<>();
    private Partita partita;

    @BeforeAll
    static void avvia() {
        Avvio.avvia();
    }

    @BeforeEach
    void salva() {
        partita = new Partita();
    }

    @AfterEach
    void ripristina() {
        // Entities go first, then the player gets back his place and wins and the client is told
        // of them.
        partita.sgombra();
        partita.ripristina();
    }

    private CommandSourceStack come(Entity entity) {
        // Permission level 4 is operator level. A null entity gives a source without a player, as
        // the console has.
        return new CommandSourceStack(entity, Launcher.level, 4, c -> out.add(c.getString()));
    }

    private static int esegui(CommandSourceStack source, String command) throws CommandSyntaxException {
        // Returns the command's result count; a parse error or a failed requirement throws
        // instead.
        return Launcher.commands.execute(command, source);
    }

    private <T extends Entity> T metti(EntityType<T> type, String name, double dx) {
        T e = type.create(Launcher.level);
        e.setPos(X + dx, 64, 0);
        e.setCustomName(Component.literal(name));
        Launcher.level.addFreshEntity(e);
        // Registered so that the after-each step discards it.
        return partita.add(e);
    }

    @Test
    void beastsDefeatMarksSyncsAndAwards() {
        assertEquals(1, Launcher.command("/lostway beasts defeat lion"));
        assertEquals(List.of("lion"), FiereVinte.di(Launcher.player).fiere());
        // The client learned of the lion win only.
        assertTrue(FiereVinte.vintaSulClient(Fiera.LEONE));
        assertFalse(FiereVinte.vintaSulClient(Fiera.LONZA));
        assertTrue(Partita.fatto(Launcher.player, Fiera.LEONE.progresso()));
    }

    @Test
    void unknownNameFailsAndMarksNothing() throws CommandSyntaxException {
        // "Lonza" with a capital is not accepted: the command returns 0, reports it and records
        // nothing.
        assertEquals(0, esegui(come(Launcher.player), "lostway beasts defeat Lonza"));
        assertEquals(List.of("Unknown beast: Lonza"), out);
        assertEquals(List.of(), FiereVinte.di(Launcher.player).fiere());
    }

    @Test
    void allWinsEveryBeastAndOnlyThenTheAllAdvancement() throws CommandSyntaxException {
        // A new player, separate from the shared one, so Partita has nothing to restore for him.
        ServerPlayer dante = new ServerPlayer(Launcher.server, Launcher.level, "Dante");
        assertEquals(1, esegui(come(dante), "lostway beasts defeat she_wolf"));
        assertTrue(Partita.fatto(dante, Fiera.LUPA.progresso()));
        assertFalse(Partita.fatto(dante, FiereVinte.TUTTE));
        // Returns 3 even though the she-wolf was already won, and she is not listed twice.
        assertEquals(3, esegui(come(dante), "lostway beasts defeat all"));
        assertEquals(List.of("she_wolf", "lonza", "lion"), FiereVinte.di(dante).fiere());
        // The message names the beasts in a fixed order, not in the order they were won.
        assertEquals("Beasts won: the Lonza, the Lion and the She-Wolf", out.getLast());
        assertTrue(Partita.fatto(dante, Fiera.LONZA.progresso()) && Partita.fatto(dante, FiereVinte.TUTTE));
    }

    @Test
    void resetClearsWinsDensAndTheClient() throws CommandSyntaxException {
        FiereVinte.vinci(Launcher.player, Fiera.LONZA, new BlockPos(X, 64, 0));
        assertTrue(FiereVinte.vintaSulClient(Fiera.LONZA));
        assertEquals(1, esegui(come(Launcher.player), "lostway beasts reset"));
        assertEquals(FiereVinte.Vittorie.NESSUNA, FiereVinte.di(Launcher.player));
        assertFalse(FiereVinte.vintaSulClient(Fiera.LONZA));
        assertEquals(List.of("Every beast is unbeaten again"), out);
    }

    @Test
    void onlyAnOperatorPlayerRunsBeasts() {
        CommandSourceStack console = come(null);
        // Without a player the command fails, and the message says a player is needed.
        assertTrue(assertThrows(CommandSyntaxException.class, () -> esegui(console, "lostway beasts defeat lonza"))
                .getMessage().contains("player"));
        assertThrows(CommandSyntaxException.class, () -> esegui(console, "lostway beasts reset"));
        // Level 1 is below operator level, so the command is refused before anything is recorded.
        CommandSourceStack low = new CommandSourceStack(Launcher.player, Launcher.level, 1, c -> out.add(c.getString()));
        assertThrows(CommandSyntaxException.class, () -> esegui(low, "lostway beasts defeat lonza"));
        assertEquals(List.of(), FiereVinte.di(Launcher.player).fiere());
    }

    @Test
    void actMakesTheSelectedBeastPerform() {
        Lonza lonza = metti(ModEntities.LONZA.get(), "Ciacco", 0);
        assertEquals(1, Launcher.command("/lostway act @e[type=lostway:lonza,name=Ciacco] sleep"));
        assertTrue(lonza.dorme());
        assertEquals(1, Launcher.command("/lostway act @e[name=Ciacco] wake"));
        assertFalse(lonza.dorme());
    }

    @Test
    void actCountsOnlyActorsThatPerformed() throws CommandSyntaxException {
        Lonza lonza = metti(ModEntities.LONZA.get(), "Filippo", 0);
        Leone leone = metti(ModEntities.LION.get(), "Filippo", 4);
        // Two entities share the name, and both sleep, so the count is 2.
        assertEquals(2, esegui(come(Launcher.player), "lostway act @e[name=Filippo] sleep"));
        assertTrue(lonza.dorme() && leone.dorme());
        // Excluding the lonza leaves the lion alone to wake.
        assertEquals(1, esegui(come(Launcher.player), "lostway act @e[name=Filippo,type=!lostway:lonza] wake"));
        assertTrue(lonza.dorme() && !leone.dorme());
        // Awake, a beast refuses "wake"; the player is no actor; nobody knows "dance".
        out.clear();
        assertEquals(0, esegui(come(Launcher.player), "lostway act @e[name=Filippo,type=lostway:lion] wake"));
        assertEquals(0, esegui(come(Launcher.player), "lostway act @s roar"));
        assertEquals(0, esegui(come(Launcher.player), "lostway act @n[name=Filippo] dance"));
        assertEquals(List.of("No beast could perform wake", "No beast could perform roar", "No beast could perform dance"), out);
        // A selector that matches nobody throws instead of returning 0.
        assertThrows(CommandSyntaxException.class, () -> esegui(come(Launcher.player), "lostway act @e[name=Nessuno] roar"));
    }

    @Test
    void actPreyIsTheExecutorOrTheNearestPlayer() throws CommandSyntaxException {
        Lonza lonza = metti(ModEntities.LONZA.get(), "Farinata", 0);
        Launcher.player.setPos(X + 100, 64, 0);
        // With no player running the command, and the only player 100 blocks away, the pounce
        // finds no prey.
        assertEquals(0, esegui(come(null), "lostway act @e[name=Farinata] pounce"));
        assertEquals(1, esegui(come(Launcher.player), "lostway act @e[name=Farinata] pounce"));
        assertEquals(Launcher.player, lonza.getTarget());
        lonza.setTarget(null);
        Launcher.player.setPos(X + 20, 64, 0);
        // At 20 blocks the nearest player is found and becomes the target.
        assertEquals(1, esegui(come(null), "lostway act @e[name=Farinata] hide"));
        assertEquals(Launcher.player, lonza.getTarget());
    }

    @Test
    void suggestionsOfferActionsAndBeasts() {
        CommandSourceStack source = come(Launcher.player);
        // Completion after "act " gives exactly Attore.AZIONI, in the same order.
        assertEquals(Attore.AZIONI, Launcher.commands.getCompletionSuggestions("lostway act @s ", source).join().getList());
        assertEquals(List.of("wake"), Launcher.commands.getCompletionSuggestions("lostway act @s w", source).join().getList());
        // The beast names come first, then "all".
        assertEquals(List.of("lonza", "lion", "she_wolf", "all"),
                Launcher.commands.getCompletionSuggestions("lostway beasts defeat ", source).join().getList());
    }
}
