// Stand-in for NeoForge's ModelProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Unlike NeoForge's ModelProvider, this stub is not itself a DataProvider and has no
 * registerModels step. Its package-private missing and write methods do the existence checks and
 * the output instead.
 */
public abstract class ModelProvider<T extends ModelBuilder<T>> {
    public static final ExistingFileHelper.ResourceType TEXTURE = new ExistingFileHelper.ResourceType(".png", "textures");
    public static final ExistingFileHelper.ResourceType MODEL = new ExistingFileHelper.ResourceType(".json", "models");
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder,
            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    /**
     * Unlike NeoForge, a path holding a namespace is not parsed here but is put under the mod id.
     * The location is also not tracked with the file helper as generated, so missing takes the
     * run's made set instead.
     */
    public T getBuilder(String path) {
        ResourceLocation loc = modLoc(path.contains("/") ? path : folder + "/" + path);
        return generatedModels.computeIfAbsent(loc, l -> factory.apply(l, existingFileHelper));
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(new ModelFile.ExistingModelFile(parent));
    }

    // What its models name that cannot be found: textures, and parents that must exist (made is every model of the run).
    List<String> missing(Set<ResourceLocation> made) {
        List<String> missing = new ArrayList<>();
        generatedModels.values().forEach(model -> {
            model.textureLocations().stream().filter(t -> !existingFileHelper.exists(t, TEXTURE)).forEach(t -> missing.add("texture " + t));
            if (model.parent instanceof ModelFile.ExistingModelFile p && !made.contains(p.getLocation())
                    && !existingFileHelper.exists(p.getLocation(), MODEL)) {
                missing.add("model " + p.getLocation());
            }
        });
        return missing;
    }

    // Each model at assets/<namespace>/models/<path>.json.
    void write(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        generatedModels.forEach((id, model) -> DataProvider.saveStable(cache, model.toJson(), paths.json(id)));
    }

    public T singleTexture(String name, ResourceLocation parent, String textureKey, ResourceLocation texture) {
        return withExistingParent(name, parent).texture(textureKey, texture);
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return singleTexture(name, mcLoc("block/cube_all"), "all", texture);
    }

    public T cross(String name, ResourceLocation cross) {
        return singleTexture(name, mcLoc("block/cross"), "cross", cross);
    }

    public T carpet(String name, ResourceLocation wool) {
        return singleTexture(name, mcLoc("block/carpet"), "wool", wool);
    }

    public T fenceInventory(String name, ResourceLocation texture) {
        return singleTexture(name, mcLoc("block/fence_inventory"), "texture", texture);
    }

    public T buttonInventory(String name, ResourceLocation texture) {
        return singleTexture(name, mcLoc("block/button_inventory"), "texture", texture);
    }
}
