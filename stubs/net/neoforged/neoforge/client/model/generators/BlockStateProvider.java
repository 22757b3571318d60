// Stand-in for NeoForge's BlockStateProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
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

    // A model of the block (its name and suffix) on the game's block/<parent>, the texture under each key.
    private BlockModelBuilder model(Block block, String suffix, String parent, ResourceLocation texture, String... keys) {
        BlockModelBuilder model = models().withExistingParent(name(block) + suffix, mcLoc("block/" + parent));
        for (String key : keys) model.texture(key, texture);
        return model;
    }

    // One model turned x and y degrees (y of any size), uvlock keeping its textures straight.
    private static ConfiguredModel[] turned(ModelFile model, int x, int y, boolean uvLock) {
        return new ConfiguredModel[] {new ConfiguredModel(model, x, Math.floorMod(y, 360), uvLock)};
    }

    // The turn about y that brings a game model, made facing front, to face facing.
    private static int y(Direction facing, Direction front) {
        return Math.floorMod((int) (facing.toYRot() - front.toYRot()), 360);
    }

    public void logBlock(RotatedPillarBlock block) {
        ResourceLocation side = blockTexture(block);
        axisBlock(block, side, ResourceLocation.fromNamespaceAndPath(side.getNamespace(), side.getPath() + "_top"));
    }

    // Upright along y; lying along z (x turned a quarter), and along x (then y turned a quarter too).
    public void axisBlock(RotatedPillarBlock block, ResourceLocation side, ResourceLocation end) {
        ModelFile upright = model(block, "", "cube_column", side, "side").texture("end", end);
        ModelFile lying = model(block, "_horizontal", "cube_column_horizontal", side, "side").texture("end", end);
        getVariantBuilder(block).forAllStates(s -> switch (s.getValue(RotatedPillarBlock.AXIS)) {
            case Y -> turned(upright, 0, 0, false);
            case Z -> turned(lying, 90, 0, false);
            case X -> turned(lying, 90, 90, false);
        });
    }

    // Straight, inner or outer by shape, turned to face (the game's stairs face east); a left corner is the right
    // one a quarter turn back, and the top half is upside down, which swaps left and right.
    public void stairsBlock(StairBlock block, ResourceLocation texture) {
        getVariantBuilder(block).forAllStatesExcept(s -> {
            StairsShape shape = s.getValue(StairBlock.SHAPE);
            String kind = shape.getSerializedName().split("_")[0];
            boolean corner = shape != StairsShape.STRAIGHT, top = s.getValue(StairBlock.HALF) == Half.TOP;
            ModelFile model = model(block, corner ? "_" + kind : "", corner ? kind + "_stairs" : "stairs", texture,
                    "bottom", "top", "side");
            int turn = (shape == StairsShape.INNER_LEFT || shape == StairsShape.OUTER_LEFT ? 270 : 0) + (top && corner ? 90 : 0);
            return turned(model, top ? 180 : 0, y(s.getValue(StairBlock.FACING), Direction.EAST) + turn, true);
        }, StairBlock.WATERLOGGED);
    }

    // Bottom and top on the game's slab models; double on the model it is given.
    public void slabBlock(SlabBlock block, ResourceLocation doubleSlab, ResourceLocation texture) {
        getVariantBuilder(block).forAllStatesExcept(s -> turned(switch (s.getValue(SlabBlock.TYPE)) {
            case BOTTOM -> model(block, "", "slab", texture, "bottom", "top", "side");
            case TOP -> model(block, "_top", "slab_top", texture, "bottom", "top", "side");
            case DOUBLE -> new ModelFile.ExistingModelFile(doubleSlab);
        }, 0, 0, false), SlabBlock.WATERLOGGED);
    }

    // The post always, and a side (the game's faces north) turned toward each direction whose property is true.
    public void fenceBlock(FenceBlock block, ResourceLocation texture) {
        MultiPartBlockStateBuilder parts = getMultipartBuilder(block).part()
                .modelFile(model(block, "_post", "fence_post", texture, "texture")).addModel().end();
        ModelFile side = model(block, "_side", "fence_side", texture, "texture");
        for (Direction d : Direction.Plane.HORIZONTAL) {
            parts.part().modelFile(side).rotationY(y(d, Direction.NORTH)).uvLock(true).addModel()
                    .condition((BooleanProperty) block.getStateDefinition().getProperty(d.getName()), true);
        }
    }

    // Closed or open, in a wall or not, turned to face (the game's gates face south); powered does not show.
    public void fenceGateBlock(FenceGateBlock block, ResourceLocation texture) {
        getVariantBuilder(block).forAllStatesExcept(s -> {
            String part = (s.getValue(FenceGateBlock.IN_WALL) ? "_wall" : "") + (s.getValue(FenceGateBlock.OPEN) ? "_open" : "");
            return turned(model(block, part, "template_fence_gate" + part, texture, "texture"), 0,
                    y(s.getValue(FenceGateBlock.FACING), Direction.SOUTH), true);
        }, FenceGateBlock.POWERED);
    }

    // A model per half, hinge and open, turned to face (the game's doors face east); open, it swings a quarter turn
    // about its hinge. Powered does not show.
    public void doorBlockWithRenderType(DoorBlock block, ResourceLocation bottom, ResourceLocation top,
            String renderType) {
        getVariantBuilder(block).forAllStatesExcept(s -> {
            DoorHingeSide hinge = s.getValue(DoorBlock.HINGE);
            boolean open = s.getValue(DoorBlock.OPEN);
            String part = (s.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? "top_" : "bottom_") + hinge.getSerializedName() + (open ? "_open" : "");
            ModelFile model = model(block, "_" + part, "door_" + part, bottom, "bottom").texture("top", top).renderType(renderType);
            return turned(model, 0, y(s.getValue(DoorBlock.FACING), Direction.EAST) + (!open ? 0 : hinge == DoorHingeSide.LEFT ? 90 : 270), false);
        }, DoorBlock.POWERED);
    }

    // Bottom, top or open, turned to face (the game's trapdoors face north). Open in the top half, an orientable one
    // is upside down, turned half about y to face again; closed, one that is not orientable is not turned.
    public void trapdoorBlockWithRenderType(TrapDoorBlock block, ResourceLocation texture, boolean orientable,
            String renderType) {
        getVariantBuilder(block).forAllStatesExcept(s -> {
            boolean open = s.getValue(TrapDoorBlock.OPEN), flipped = orientable && open && s.getValue(TrapDoorBlock.HALF) == Half.TOP;
            String part = open ? "open" : s.getValue(TrapDoorBlock.HALF).getSerializedName();
            ModelFile model = model(block, "_" + part, (orientable ? "template_orientable_trapdoor_" : "template_trapdoor_") + part,
                    texture, "texture").renderType(renderType);
            int y = open || orientable ? y(s.getValue(TrapDoorBlock.FACING), Direction.NORTH) : 0;
            return turned(model, flipped ? 180 : 0, y + (flipped ? 180 : 0), false);
        }, TrapDoorBlock.POWERED, TrapDoorBlock.WATERLOGGED);
    }

    // Up or pressed, turned to face (the game's buttons face north): on the floor, on a wall (x turned a quarter) or
    // on the ceiling (upside down, turned half about y to face again).
    public void buttonBlock(ButtonBlock block, ResourceLocation texture) {
        getVariantBuilder(block).forAllStates(s -> {
            boolean pressed = s.getValue(ButtonBlock.POWERED);
            ModelFile model = model(block, pressed ? "_pressed" : "", pressed ? "button_pressed" : "button", texture, "texture");
            int y = y(s.getValue(ButtonBlock.FACING), Direction.NORTH);
            return switch (s.getValue(ButtonBlock.FACE)) {
                case FLOOR -> turned(model, 0, y, false);
                case WALL -> turned(model, 90, y, true);
                case CEILING -> turned(model, 180, y + 180, false);
            };
        });
    }

    // Up, or down while powered.
    public void pressurePlateBlock(PressurePlateBlock block, ResourceLocation texture) {
        getVariantBuilder(block).forAllStates(s -> {
            boolean down = s.getValue(PressurePlateBlock.POWERED);
            return turned(model(block, down ? "_down" : "", "pressure_plate_" + (down ? "down" : "up"), texture, "texture"), 0, 0, false);
        });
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
