/*
 * Generates the mod's advancement tree. A root is unlocked by entering any biome listed in
 * ModBiomes.TUTTI, and three children are hung under it, one per beast. A final challenge hangs
 * under the she-wolf's child. The root must be saved first, because the holder returned by save is
 * the parent each child needs. The children are saved under the ids FiereVinte provides, and they
 * can be obtained only when granted directly.
 */
package it.darkforest.datagen;

import it.darkforest.entity.FiereVinte;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * I progressi della Selva: una radice che si ottiene entrando in uno dei suoi biomi e, sotto, un
 * progresso per ciascuna fiera vinta; dopo la Lupa, quello per averle vinte tutte.
 */
public class SelvaProgressi implements AdvancementProvider.AdvancementGenerator {
    /** Lo sfondo della scheda dei progressi. */
    private static final ResourceLocation SFONDO = ResourceLocation.withDefaultNamespace("textures/block/moss_block.png");

    /**
     * Each advancement is passed to saver as it is built.
     */
    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper efh) {
        // inBiome needs a biome holder, so every key in ModBiomes.TUTTI must be registered;
        // getOrThrow stops generation otherwise.
        HolderLookup.RegistryLookup<Biome> biomi = registries.lookupOrThrow(Registries.BIOME);

        // Un criterio per ogni bioma: basta entrare in uno qualsiasi.
        var radice = Advancement.Builder.advancement()
            .display(ModBlocks.GLOOMWOOD_SAPLING.get(), Component.translatable("advancement.lostway.root"),
                Component.translatable("advancement.lostway.root.desc"), SFONDO, AdvancementType.TASK, true, false, false)
            .requirements(AdvancementRequirements.Strategy.OR);
        // The biome path becomes the criterion name. Because of the OR strategy, satisfying any
        // one of these criteria completes the root.
        for (ResourceKey<Biome> bioma : ModBiomes.TUTTI) {
            radice.addCriterion(bioma.location().getPath(),
                PlayerTrigger.TriggerInstance.located(LocationPredicate.Builder.inBiome(biomi.getOrThrow(bioma))));
        }
        // The fixed id lostway:root is the parent reference for the whole tab.
        AdvancementHolder selva = radice.save(saver, ResourceLocation.fromNamespaceAndPath("lostway", "root"), efh);

        // Only the she-wolf holder is kept, because the final challenge is parented to it; the
        // other two results are unused.
        fiera(selva, ModItems.TEMPTATION_APPLE.get(), FiereVinte.Fiera.LONZA, saver, efh);
        fiera(selva, ModItems.LION_CROWN.get(), FiereVinte.Fiera.LEONE, saver, efh);
        AdvancementHolder lupa = fiera(selva, ModItems.SHE_WOLF_PELT.get(), FiereVinte.Fiera.LUPA, saver, efh);

        // The suffix all selects the translation keys advancement.lostway.beasts.all and
        // advancement.lostway.beasts.all.desc. The advancement is saved under FiereVinte.TUTTE.
        assegnato(lupa, new ItemStack(ModBlocks.VIRGIL_DOOR.get()), "all", AdvancementType.CHALLENGE)
            .save(saver, FiereVinte.TUTTE, efh);
    }

    /** Il progresso di una fiera vinta. */
    private static AdvancementHolder fiera(AdvancementHolder padre, ItemLike icona, FiereVinte.Fiera f,
                                           Consumer<AdvancementHolder> saver, ExistingFileHelper efh) {
        // f.id picks the translation suffix and f.progresso() gives the saved id, so each beast
        // has one name for text and one for the advancement.
        return assegnato(padre, new ItemStack(icona), f.id, AdvancementType.GOAL)
            .save(saver, f.progresso(), efh);
    }

    /** Un progresso assegnato con nome e descrizione tradotti sotto {@code advancement.lostway.beasts.*}. */
    private static Advancement.Builder assegnato(AdvancementHolder padre, ItemStack icona, String nome,
                                                 AdvancementType tipo) {
        // The background is null because the tab background comes from the root. The three flags
        // show a toast and a chat message and keep the advancement visible.
        return Advancement.Builder.advancement()
            .parent(padre)
            .display(icona, Component.translatable("advancement.lostway.beasts." + nome),
                Component.translatable("advancement.lostway.beasts." + nome + ".desc"),
                null, tipo, true, true, false)
            // Criterio impossibile: il progresso si ottiene solo quando viene assegnato dal codice.
            .addCriterion("defeated",
                CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
    }
}
