// Stand-in for Minecraft's Blocks (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.OffsetType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

/**
 * Each field registers its block under the default namespace when the class initialises. Some
 * blocks that Minecraft builds from dedicated classes are plain Block instances here: the walls
 * use WallBlock in Minecraft, and the grass block, mud, dirt path, sand and gravel have their own
 * classes there (sand and gravel are falling blocks).
 */
public class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air().noCollission().replaceable());
    public static final Block STONE = simple("stone");
    public static final Block GRANITE = simple("granite");
    public static final Block ANDESITE = simple("andesite");
    public static final Block POLISHED_ANDESITE = simple("polished_andesite");
    public static final Block GRASS_BLOCK = simple("grass_block");
    public static final Block DIRT = simple("dirt");
    public static final Block COARSE_DIRT = simple("coarse_dirt");
    public static final Block PODZOL = simple("podzol");
    public static final Block ROOTED_DIRT = simple("rooted_dirt");
    public static final Block MUD = simple("mud");
    public static final Block DIRT_PATH = simple("dirt_path");
    public static final Block COBBLESTONE = simple("cobblestone");
    public static final Block MOSSY_COBBLESTONE = simple("mossy_cobblestone");
    public static final Block SAND = simple("sand");
    public static final Block GRAVEL = simple("gravel");
    public static final Block CLAY = simple("clay");
    public static final Block TUFF = simple("tuff");
    public static final Block BRICKS = simple("bricks");
    public static final Block SMOOTH_STONE = simple("smooth_stone");
    public static final Block STONE_BRICKS = simple("stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = simple("mossy_stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = simple("cracked_stone_bricks");
    public static final Block CHISELED_STONE_BRICKS = simple("chiseled_stone_bricks");
    public static final Block COBBLED_DEEPSLATE = simple("cobbled_deepslate");
    public static final Block POLISHED_DEEPSLATE = simple("polished_deepslate");
    public static final Block DEEPSLATE_TILES = simple("deepslate_tiles");
    public static final Block MOSS_BLOCK = simple("moss_block");
    public static final Block BOOKSHELF = simple("bookshelf");
    public static final Block CHISELED_BOOKSHELF = simple("chiseled_bookshelf");
    public static final Block COBBLESTONE_WALL = simple("cobblestone_wall");
    public static final Block MOSSY_COBBLESTONE_WALL = simple("mossy_cobblestone_wall");
    public static final Block STONE_BRICK_WALL = simple("stone_brick_wall");
    public static final Block MOSSY_STONE_BRICK_WALL = simple("mossy_stone_brick_wall");
    public static final Block DARK_OAK_PLANKS = simple("dark_oak_planks");
    public static final Block GLASS = register("glass", TransparentBlock::new, Properties.of().noOcclusion());
    public static final Block DEEPSLATE = register("deepslate", RotatedPillarBlock::new, Properties.of());
    public static final Block BONE_BLOCK = register("bone_block", RotatedPillarBlock::new, Properties.of());
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots", RotatedPillarBlock::new, Properties.of());
    public static final Block DARK_OAK_LOG = register("dark_oak_log", RotatedPillarBlock::new, Properties.of().strength(2.0F));
    public static final Block STRIPPED_DARK_OAK_LOG = register("stripped_dark_oak_log", RotatedPillarBlock::new, Properties.of().strength(2.0F));
    public static final Block DEEPSLATE_TILE_STAIRS = register("deepslate_tile_stairs", p -> new StairBlock(DEEPSLATE_TILES.defaultBlockState(), p), Properties.of());
    public static final Block STONE_BRICK_STAIRS = register("stone_brick_stairs", p -> new StairBlock(STONE_BRICKS.defaultBlockState(), p), Properties.of());
    public static final Block DARK_OAK_STAIRS = register("dark_oak_stairs", p -> new StairBlock(DARK_OAK_PLANKS.defaultBlockState(), p), Properties.of());
    public static final Block SPRUCE_STAIRS = register("spruce_stairs", p -> new StairBlock(DARK_OAK_PLANKS.defaultBlockState(), p), Properties.of());
    public static final Block DEEPSLATE_TILE_SLAB = register("deepslate_tile_slab", SlabBlock::new, Properties.of());
    public static final Block DARK_OAK_SLAB = register("dark_oak_slab", SlabBlock::new, Properties.of());
    public static final Block DARK_OAK_FENCE = register("dark_oak_fence", FenceBlock::new, Properties.of());
    public static final Block DARK_OAK_FENCE_GATE = register("dark_oak_fence_gate", p -> new FenceGateBlock(WoodType.DARK_OAK, p), Properties.of());
    public static final Block DARK_OAK_DOOR = register("dark_oak_door", p -> new DoorBlock(BlockSetType.DARK_OAK, p), Properties.of().noOcclusion());
    public static final Block DARK_OAK_TRAPDOOR = register("dark_oak_trapdoor", p -> new TrapDoorBlock(BlockSetType.DARK_OAK, p), Properties.of().noOcclusion());
    public static final Block SPRUCE_TRAPDOOR = register("spruce_trapdoor", p -> new TrapDoorBlock(BlockSetType.SPRUCE, p), Properties.of().noOcclusion());
    public static final Block DARK_OAK_BUTTON = register("dark_oak_button", p -> new ButtonBlock(BlockSetType.DARK_OAK, 30, p), Properties.of().noCollission());
    public static final Block DARK_OAK_PRESSURE_PLATE = register("dark_oak_pressure_plate", p -> new PressurePlateBlock(BlockSetType.DARK_OAK, p), Properties.of().noCollission());
    public static final Block DARK_OAK_SIGN = register("dark_oak_sign", p -> new StandingSignBlock(WoodType.DARK_OAK, p), Properties.of().noCollission());
    public static final Block DARK_OAK_WALL_SIGN = register("dark_oak_wall_sign", p -> new WallSignBlock(WoodType.DARK_OAK, p), Properties.of().noCollission());
    public static final Block DARK_OAK_HANGING_SIGN = register("dark_oak_hanging_sign", p -> new CeilingHangingSignBlock(WoodType.DARK_OAK, p), Properties.of().noCollission());
    public static final Block DARK_OAK_WALL_HANGING_SIGN = register("dark_oak_wall_hanging_sign", p -> new WallHangingSignBlock(WoodType.DARK_OAK, p), Properties.of().noCollission());
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", LeavesBlock::new, Properties.of().strength(0.2F).noOcclusion());
    /**
     * This tree grower holds no features, whereas Minecraft's dark oak grower names the tree
     * features it places.
     */
    public static final Block DARK_OAK_SAPLING = register("dark_oak_sapling",
            p -> new SaplingBlock(new TreeGrower("dark_oak", Optional.empty(), Optional.empty(), Optional.empty()), p), plant());
    public static final Block SHORT_GRASS = register("short_grass", TallGrassBlock::new, plant().replaceable().offsetType(OffsetType.XYZ));
    public static final Block FERN = register("fern", TallGrassBlock::new, plant().replaceable().offsetType(OffsetType.XYZ));
    public static final Block TALL_GRASS = register("tall_grass", DoublePlantBlock::new, plant().replaceable().offsetType(OffsetType.XZ));
    public static final Block LARGE_FERN = register("large_fern", DoublePlantBlock::new, plant().replaceable().offsetType(OffsetType.XZ));
    /**
     * The dead bush, brown mushroom and both weeping vine blocks are plain Block instances here.
     * Minecraft gives them their own classes, with survival and growth rules that these lack.
     */
    public static final Block DEAD_BUSH = register("dead_bush", Block::new, plant().replaceable());
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", Block::new, plant().lightLevel(s -> 1));
    public static final Block DANDELION = flower("dandelion");
    public static final Block TORCHFLOWER = flower("torchflower");
    public static final Block POPPY = flower("poppy");
    public static final Block BLUE_ORCHID = flower("blue_orchid");
    public static final Block ALLIUM = flower("allium");
    public static final Block AZURE_BLUET = flower("azure_bluet");
    public static final Block RED_TULIP = flower("red_tulip");
    public static final Block ORANGE_TULIP = flower("orange_tulip");
    public static final Block WHITE_TULIP = flower("white_tulip");
    public static final Block PINK_TULIP = flower("pink_tulip");
    public static final Block OXEYE_DAISY = flower("oxeye_daisy");
    public static final Block CORNFLOWER = flower("cornflower");
    public static final Block WITHER_ROSE = register("wither_rose", p -> new WitherRoseBlock(new SuspiciousStewEffects(List.of()), p), plant().offsetType(OffsetType.XZ));
    public static final Block LILY_OF_THE_VALLEY = flower("lily_of_the_valley");
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", SweetBerryBushBlock::new, plant());
    public static final Block VINE = register("vine", VineBlock::new, plant().replaceable());
    public static final Block WEEPING_VINES = register("weeping_vines", Block::new, plant());
    public static final Block WEEPING_VINES_PLANT = register("weeping_vines_plant", Block::new, plant());
    public static final Block LILY_PAD = register("lily_pad", WaterlilyBlock::new, Properties.of().instabreak().noOcclusion());
    public static final Block COBWEB = register("cobweb", WebBlock::new, Properties.of().noCollission().strength(4.0F));
    public static final Block MOSS_CARPET = register("moss_carpet", CarpetBlock::new, Properties.of().strength(0.1F));
    public static final Block BROWN_CARPET = register("brown_carpet", CarpetBlock::new, Properties.of().strength(0.1F));
    public static final Block ORANGE_CARPET = register("orange_carpet", CarpetBlock::new, Properties.of().strength(0.1F));
    public static final Block RED_CARPET = register("red_carpet", CarpetBlock::new, Properties.of().strength(0.1F));
    public static final Block FLOWER_POT = register("flower_pot", p -> new FlowerPotBlock(null, () -> AIR, p), Properties.of().instabreak().noOcclusion());
    public static final Block POTTED_POPPY = register("potted_poppy", p -> new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> POPPY, p), Properties.of().instabreak().noOcclusion());
    public static final Block POTTED_FERN = register("potted_fern", p -> new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> FERN, p), Properties.of().instabreak().noOcclusion());
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().mapColor(MapColor.NONE).noCollission().replaceable().strength(100.0F));
    public static final Block FIRE = register("fire", FireBlock::new, Properties.of().noCollission().instabreak().replaceable().lightLevel(s -> 15));
    public static final Block LIGHT = register("light", LightBlock::new,
            Properties.of().noCollission().replaceable().strength(-1.0F, 3600000.8F).noLootTable().lightLevel(s -> s.getValue(LightBlock.LEVEL)));
    public static final Block LANTERN = register("lantern", LanternBlock::new, Properties.of().strength(3.5F).noOcclusion().lightLevel(s -> 15));
    public static final Block CAMPFIRE = register("campfire", CampfireBlock::new,
            Properties.of().strength(2.0F).noOcclusion().lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 15 : 0));
    public static final Block CANDLE = candle("candle");
    public static final Block BLACK_CANDLE = candle("black_candle");
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5F));
    public static final Block BARREL = register("barrel", BarrelBlock::new, Properties.of().strength(2.5F));
    public static final Block LECTERN = register("lectern", LecternBlock::new, Properties.of().strength(2.5F));
    public static final Block SKELETON_SKULL = register("skeleton_skull", SkullBlock::new, Properties.of().strength(1.0F));

    private static Properties plant() { return Properties.of().noCollission().instabreak(); }

    private static Block simple(String name) { return register(name, Block::new, Properties.of()); }

    private static Block flower(String name) {
        return register(name, p -> new FlowerBlock(new SuspiciousStewEffects(List.of()), p), plant().offsetType(OffsetType.XZ));
    }

    private static Block candle(String name) {
        return register(name, CandleBlock::new, Properties.of().strength(0.1F).noOcclusion()
                .lightLevel(s -> s.getValue(CandleBlock.LIT) ? 3 * s.getValue(CandleBlock.CANDLES) : 0));
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), factory.apply(properties));
    }
}
