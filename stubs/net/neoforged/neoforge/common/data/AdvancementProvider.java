// Stand-in for NeoForge's AdvancementProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class AdvancementProvider implements DataProvider {
    protected final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;
    protected final List<AdvancementHolder> advancements = new ArrayList<>();

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            ExistingFileHelper existingFileHelper, List<AdvancementGenerator> subProviders) {
        this.output = output;
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = subProviders;
    }

    // Each advancement at data/<namespace>/advancement/<path>.json; one saved twice fails the run.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            advancements.clear();
            Set<ResourceLocation> ids = new HashSet<>();
            subProviders.forEach(generator -> generator.generate(provider, holder -> {
                if (!ids.add(holder.id())) throw new IllegalStateException("Duplicate advancement " + holder.id());
                advancements.add(holder);
            }, existingFileHelper));
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
            advancements.forEach(a -> DataProvider.saveStable(cache, a.value().toJson(), paths.json(a.id())));
        });
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
                ExistingFileHelper existingFileHelper);
    }
}
