// Stand-in for NeoForge's BlockStateProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    protected final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper);
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper);
    }

    protected abstract void registerStatesAndModels();

    // The block models and item models at assets/<namespace>/models/, once every texture and parent they name is
    // found; each block state at assets/<namespace>/blockstates/<block>.json.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registeredBlocks.clear();
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        registerStatesAndModels();
        Set<ResourceLocation> made = new HashSet<>(blockModels.generatedModels.keySet());
        made.addAll(itemModels.generatedModels.keySet());
        List<String> missing = new ArrayList<>(blockModels.missing(made));
        missing.addAll(itemModels.missing(made));
        if (!missing.isEmpty()) throw new IllegalStateException("Not found: " + missing.stream().distinct().sorted().toList());
        blockModels.write(cache);
        itemModels.write(cache);
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        registeredBlocks.forEach((block, state) -> DataProvider.saveStable(cache, state.toJson(), paths.json(BuiltInRegistries.BLOCK.getKey(block))));
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return (VariantBlockStateBuilder) registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        return (MultiPartBlockStateBuilder) registeredBlocks.computeIfAbsent(block, MultiPartBlockStateBuilder::new);
    }

    private String name(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block).getPath();
    }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
    }

    public void simpleBlock(Block block) {
        simpleBlock(block, models().cubeAll(name(block), blockTexture(block)));
    }

    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).partialState().setModels(new ConfiguredModel(model));
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(name(block)).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    private void single(Block block, String parent, String key, ResourceLocation texture) {
        simpleBlock(block, models().singleTexture(name(block), mcLoc("block/" + parent), key, texture));
    }

    public void logBlock(RotatedPillarBlock block) {
        ResourceLocation side = blockTexture(block);
        axisBlock(block, side, ResourceLocation.fromNamespaceAndPath(side.getNamespace(), side.getPath() + "_top"));
    }

    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        simpleBlock(block, models().singleTexture(name(block), mcLoc("block/cube_column"), "side", side)
                .texture("end", end));
    }

    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        single(block, "stairs", "texture", texture);
    }

    public void slabBlock(SlabBlock block, ResourceLocation doubleSlab, ResourceLocation texture) {
        single(block, "slab", "texture", texture);
    }

    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        single(block, "fence_post", "texture", texture);
    }

    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        single(block, "template_fence_gate", "texture", texture);
    }

    public void doorBlockWithRenderType(DoorBlock block, ResourceLocation bottom, ResourceLocation top,
            String renderType) {
        simpleBlock(block, models().singleTexture(name(block), mcLoc("block/door_bottom_left"), "bottom", bottom)
                .texture("top", top).renderType(renderType));
    }

    public void trapdoorBlockWithRenderType(TrapDoorBlock block, ResourceLocation texture, boolean orientable,
            String renderType) {
        simpleBlock(block, models().singleTexture(name(block) + "_bottom",
                mcLoc(orientable ? "block/template_orientable_trapdoor_bottom" : "block/template_trapdoor_bottom"),
                "texture", texture).renderType(renderType));
    }

    public void buttonBlock(ButtonBlock block, ResourceLocation texture) {
        single(block, "button", "texture", texture);
    }

    public void pressurePlateBlock(PressurePlateBlock block, ResourceLocation texture) {
        single(block, "pressure_plate_up", "texture", texture);
    }

    public void signBlock(StandingSignBlock signBlock, WallSignBlock wallSignBlock, ResourceLocation texture) {
        ModelFile sign = models().getBuilder(name(signBlock)).texture("particle", texture);
        simpleBlock(signBlock, sign);
        simpleBlock(wallSignBlock, sign);
    }

    public void hangingSignBlock(CeilingHangingSignBlock signBlock, WallHangingSignBlock wallSignBlock,
            ResourceLocation texture) {
        ModelFile sign = models().getBuilder(name(signBlock)).texture("particle", texture);
        simpleBlock(signBlock, sign);
        simpleBlock(wallSignBlock, sign);
    }
}
