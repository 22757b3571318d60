// Stand-in for Minecraft's LootTableProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    protected final PackOutput output;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;
    protected final Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables,
            List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    // Each table at data/<namespace>/loot_table/<path>.json; a table made twice or a required one missing fails the run.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            tables.clear();
            subProviders.forEach(entry -> entry.provider().apply(provider).generate((key, builder) -> {
                if (tables.putIfAbsent(key, builder.setParamSet(entry.paramSet()).build()) != null) {
                    throw new IllegalStateException("Duplicate loot table " + key.location());
                }
            }));
            List<ResourceLocation> missing = requiredTables.stream().filter(k -> !tables.containsKey(k)).map(ResourceKey::location).toList();
            if (!missing.isEmpty()) throw new IllegalStateException("Missing built-in table: " + missing);
            // No validation runs before writing; Minecraft's provider validates every table
            // against its context and references and fails the run on any problem.
            PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(Registries.LOOT_TABLE);
            // The futures from saveStable are dropped, being already complete; Minecraft's run
            // waits on all writes.
            tables.forEach((key, table) -> DataProvider.saveStable(cache, table.toJson(key.location()), paths.json(key.location())));
        });
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider,
            LootContextParamSet paramSet) {
    }
}
