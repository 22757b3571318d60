/*
 * Wires up data generation for the mod on GatherDataEvent. The block and item model provider runs
 * only for client output. Datapack registry entries, damage type tags, block and entity loot,
 * recipes, advancements, maps, and block and item tags run for server output. The damage tag and
 * advancement providers take mondo.getRegistryProvider() instead of the base lookup, so they can
 * see the entries from SelvaMondo.registri(); that provider must be added first. The item tags
 * receive the block tags' contentsGetter, which is why the block tag provider is created before
 * them.
 */
package it.darkforest.datagen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class ModDataGen {
    public static void gather(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();

        // Lato client: modelli di blocchi e oggetti.
        generator.addProvider(event.includeClient(),
                new SelvaModelli(output, event.getExistingFileHelper()));

        // Voci dei registri datapack (SelvaMondo.registri), scritte nel datapack della mod.
        var mondo = generator.addProvider(event.includeServer(),
                new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(),
                        SelvaMondo.registri(), Set.of("lostway")));

        // Tag dei tipi di danno.
        generator.addProvider(event.includeServer(),
                new SelvaTag.Danni(output, mondo.getRegistryProvider(), event.getExistingFileHelper()));

        // Tabelle di loot dei blocchi e delle creature.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(
                        new LootTableProvider.SubProviderEntry(SelvaLoot::new, LootContextParamSets.BLOCK),
                        new LootTableProvider.SubProviderEntry(SelvaLootCreature::new, LootContextParamSets.ENTITY)
                ),
                event.getLookupProvider()));

        // Ricette.
        generator.addProvider(event.includeServer(),
                new SelvaRicette(output, event.getLookupProvider()));

        // Progressi.
        generator.addProvider(event.includeServer(),
                new AdvancementProvider(output,
                        mondo.getRegistryProvider(), event.getExistingFileHelper(),
                        List.of(new SelvaProgressi())));

        // Mappe.
        generator.addProvider(event.includeServer(), new SelvaMappe(output, event.getLookupProvider()));

        // Tag dei blocchi, e degli oggetti che li riprendono.
        SelvaTag.Blocchi blocchi = generator.addProvider(event.includeServer(),
                new SelvaTag.Blocchi(output, event.getLookupProvider(), event.getExistingFileHelper()));
        // Passing blocchi.contentsGetter() lets item tags copy block tags, so it depends on the
        // SelvaTag.Blocchi instance returned just above.
        generator.addProvider(event.includeServer(),
                new SelvaTag.Oggetti(output, event.getLookupProvider(), blocchi.contentsGetter(),
                        event.getExistingFileHelper()));

    }
}
