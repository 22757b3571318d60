/*
 * Registers an operator-only command tree under "lostway" with two branches. "act" makes each
 * selected entity that implements Attore perform a named action. "beasts" marks beasts as
 * defeated, or clears them, for the executing player. Each handler returns a count that becomes
 * the command result, with 0 on failure. Handlers read arguments by the names used when the tree
 * is built ("mob", "azione", "fiera"), so renaming one side alone breaks the lookup.
 */
package it.darkforest.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.darkforest.entity.Attore;
import it.darkforest.entity.FiereVinte;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Comandi /lostway.
 *
 * <p>/lostway act &lt;mob&gt; &lt;azione&gt; fa recitare un'azione alle creature
 * ({@link Attore#recita}); /lostway beasts segna vinte o azzera le fiere dell'esecutore.
 */
public class ModCommands {

    /** Raggio in cui cercare il giocatore più vicino come preda. */
    private static final double PREDA_LONTANA = 32;

    /**
     * Entry point for the event: it only forwards the dispatcher to the overload that builds the
     * tree.
     */
    public static void register(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /** Registra i comandi sul dispatcher. */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so level 2 is required for every branch.
        // Suggestions (Attore.AZIONI, each Fiera id plus "all") only help typing and do not
        // restrict input, so unknown words still reach the handlers.
        dispatcher.register(Commands.literal("lostway")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("act")
                        .then(Commands.argument("mob", EntityArgument.entities())
                                .then(Commands.argument("azione", StringArgumentType.word())
                                        .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                                Attore.AZIONI, b))
                                        .executes(ModCommands::recita))))
                // --- beasts: le fiere vinte ---
                .then(Commands.literal("beasts")
                        .then(Commands.literal("defeat")
                                .then(Commands.argument("fiera", StringArgumentType.word())
                                        .suggests((ctx, b) -> SharedSuggestionProvider.suggest(
                                                Stream.concat(
                                                        Arrays.stream(FiereVinte.Fiera.values())
                                                                .map(f -> f.id),
                                                        Stream.of("all")), b))
                                        .executes(ModCommands::sconfiggi)))
                        .then(Commands.literal("reset")
                                .executes(ModCommands::azzera))));
    }

    /** /lostway beasts defeat &lt;fiera | all&gt; — segna vinta la fiera all'esecutore. */
    private static int sconfiggi(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, so the command fails
        // before anything is marked.
        ServerPlayer giocatore = ctx.getSource().getPlayerOrException();
        String nome = StringArgumentType.getString(ctx, "fiera");

        // "all" selects every Fiera; any other word must equal an id exactly, case included.
        List<FiereVinte.Fiera> fiere = Arrays.stream(FiereVinte.Fiera.values())
                .filter(f -> nome.equals("all") || f.id.equals(nome))
                .toList();
        // An empty list can only come from a word that matches no id, because "all" always matches
        // every value.
        if (fiere.isEmpty()) {
            ctx.getSource().sendFailure(Component.translatable(
                    "commands.lostway.beasts.unknown", nome));
            return 0;
        }

        fiere.forEach(f -> FiereVinte.vinci(giocatore, f));

        ctx.getSource().sendSuccess(() -> Component.translatable(
                "commands.lostway.beasts.defeated", FiereVinte.elenco(fiere)), true);
        // The result counts the beasts marked, so "all" returns the number of Fiera values.
        return fiere.size();
    }

    /** /lostway beasts reset — azzera le vincite dell'esecutore. */
    private static int azzera(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        // Reset has no target argument: it always acts on the executor and reports 1.
        FiereVinte.azzera(ctx.getSource().getPlayerOrException());
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "commands.lostway.beasts.reset"), true);
        return 1;
    }

    private static int recita(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        Collection<? extends Entity> mob = EntityArgument.getEntities(ctx, "mob");
        String azione = StringArgumentType.getString(ctx, "azione");
        CommandSourceStack source = ctx.getSource();

        int fatte = 0;
        for (Entity e : mob) {
            // The prey is chosen per entity because the fallback depends on each mob's position;
            // thanks to short-circuit evaluation, recita runs only for Attore entities.
            if (e instanceof Attore attore && attore.recita(azione, preda(source, e))) {
                fatte++;
            }
        }

        // fatte counts only entities whose recita returned true, so a selection of non-actors
        // gives the same failure as failed actions.
        if (fatte == 0) {
            // Nessuna recita: o non è un attore, o l'azione non è riuscita.
            source.sendFailure(Component.translatable("commands.lostway.act.none", azione));
            return 0;
        }

        // The copy exists because the lambda needs an effectively final value and fatte is
        // reassigned in the loop.
        int n = fatte;
        source.sendSuccess(() -> Component.translatable("commands.lostway.act.done", azione, n), true);
        return fatte;
    }

    /** Chi fa da preda: l'esecutore, se è un giocatore non spettatore, altrimenti il
     *  giocatore non spettatore più vicino al mob. */
    private static LivingEntity preda(CommandSourceStack source, Entity mob) {
        // A non-spectator executor is the prey however far it is from the mob.
        if (source.getEntity() instanceof Player p && !p.isSpectator()) {
            return p;
        }
        // Looks only within PREDA_LONTANA (32) blocks and skips spectators; with nobody in range
        // the result is null, and that null is passed to recita.
        return mob.level().getNearestPlayer(mob.getX(), mob.getY(), mob.getZ(), PREDA_LONTANA,
                p -> !p.isSpectator());
    }
}
