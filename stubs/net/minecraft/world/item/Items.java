// Stand-in for Minecraft's Items (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.food.Foods;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties().food(Foods.BEETROOT)));
    /**
     * The dyes are plain Items in this stub, not the game's DyeItem, so using one on a sheep or a
     * sign does nothing.
     */
    public static final Item BLACK_DYE = register("black_dye", new Item(new Item.Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item BLUE_DYE = register("blue_dye", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(Foods.BREAD)));
    /**
     * Carrot and potato are only food here. In the game they are also block items that plant their
     * crop.
     */
    public static final Item CARROT = register("carrot", new Item(new Item.Properties().food(Foods.CARROT)));
    public static final Item CHAIN = register("chain", new Item(new Item.Properties()));
    public static final Item COMPASS = register("compass", new CompassItem(new Item.Properties()));
    public static final Item FEATHER = register("feather", new Item(new Item.Properties()));
    public static final Item FILLED_MAP = register("filled_map", new MapItem(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(new Item.Properties().durability(250)));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", new Item(new Item.Properties()));
    public static final Item LIGHT_GRAY_DYE = register("light_gray_dye", new Item(new Item.Properties()));
    public static final Item MAGENTA_DYE = register("magenta_dye", new Item(new Item.Properties()));
    public static final Item ORANGE_DYE = register("orange_dye", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item PINK_DYE = register("pink_dye", new Item(new Item.Properties()));
    public static final Item PORKCHOP = register("porkchop", new Item(new Item.Properties().food(Foods.PORKCHOP)));
    public static final Item POTATO = register("potato", new Item(new Item.Properties().food(Foods.POTATO)));
    public static final Item RECOVERY_COMPASS = register("recovery_compass", new Item(new Item.Properties()));
    public static final Item RED_DYE = register("red_dye", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties().food(Foods.ROTTEN_FLESH)));
    /**
     * A plain Item here, not the game's ShearsItem, so it lacks ShearsItem's own behaviour, such
     * as its mining speed on wool and leaves.
     */
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    public static final Item SLIME_BALL = register("slime_ball", new Item(new Item.Properties()));
    public static final Item SPIDER_EYE = register("spider_eye", new Item(new Item.Properties().food(Foods.SPIDER_EYE)));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    /**
     * A plain Item here; in the game, the seeds plant the wheat crop.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item WHITE_DYE = register("white_dye", new Item(new Item.Properties()));
    public static final Item YELLOW_DYE = register("yellow_dye", new Item(new Item.Properties()));

    // The flowers' items (their grown bushes drop them).
    public static final Item DANDELION = block(Blocks.DANDELION);
    public static final Item TORCHFLOWER = block(Blocks.TORCHFLOWER);
    public static final Item POPPY = block(Blocks.POPPY);
    public static final Item BLUE_ORCHID = block(Blocks.BLUE_ORCHID);
    public static final Item ALLIUM = block(Blocks.ALLIUM);
    public static final Item AZURE_BLUET = block(Blocks.AZURE_BLUET);
    public static final Item RED_TULIP = block(Blocks.RED_TULIP);
    public static final Item ORANGE_TULIP = block(Blocks.ORANGE_TULIP);
    public static final Item WHITE_TULIP = block(Blocks.WHITE_TULIP);
    public static final Item PINK_TULIP = block(Blocks.PINK_TULIP);
    public static final Item OXEYE_DAISY = block(Blocks.OXEYE_DAISY);
    public static final Item CORNFLOWER = block(Blocks.CORNFLOWER);
    public static final Item WITHER_ROSE = block(Blocks.WITHER_ROSE);
    public static final Item LILY_OF_THE_VALLEY = block(Blocks.LILY_OF_THE_VALLEY);

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
