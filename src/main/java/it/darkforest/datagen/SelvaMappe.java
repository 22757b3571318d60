package it.darkforest.datagen;

import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.neoforged.neoforge.registries.datamaps.builtin.Strippable;

/**
 * Le data maps di NeoForge: qui si collega ogni tronco e ogni legno della Selva alla sua versione
 * scortecciata.
 */
public class SelvaMappe extends DataMapProvider {
    public SelvaMappe(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output, lookupProvider);
    }

    @Override
    protected void gather(HolderLookup.Provider provider) {
        var scortecciati = builder(NeoForgeDataMaps.STRIPPABLES);
        // Both the log and the wood of each Legno map to their stripped form. The false flag means
        // these entries do not replace values for the same block coming from other packs.
        for (Legno l : ModBlocks.legni()) {
            // Dal tronco al tronco scortecciato.
            scortecciati.add(l.tronco, new Strippable(l.troncoScortecciato.get()), false);
            // Dal legno al legno scortecciato.
            scortecciati.add(l.legno, new Strippable(l.legnoScortecciato.get()), false);
        }
    }
}
