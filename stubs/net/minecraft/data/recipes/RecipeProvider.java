// Stand-in for Minecraft's RecipeProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    protected final Map<ResourceLocation, RecipeBuilder> recipes = new LinkedHashMap<>();

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    // Each recipe at data/<namespace>/recipe/<path>.json, with the advancement that unlocks it at
    // advancement/recipes/<category folder>/<path>.json; a recipe saved twice or with no criteria fails the run.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Recipes are gathered first and written afterwards, each write at once; Minecraft's
        // provider writes each recipe as it is accepted, through the recipe codec with
        // registry-aware ops, and waits on all writes.
        return registries.thenRun(() -> {
            recipes.clear();
            buildRecipes((id, recipe) -> {
                if (recipes.putIfAbsent(id, recipe) != null) throw new IllegalStateException("Duplicate recipe " + id);
            });
            PackOutput.PathProvider recipePaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
            PackOutput.PathProvider advancementPaths = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
            recipes.forEach((id, recipe) -> {
                // Minecraft's builders make this check when save is called, so there a recipe with
                // no criteria fails inside buildRecipes.
                if (recipe.criteria().isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
                DataProvider.saveStable(cache, recipe.toJson(), recipePaths.json(id));
                Advancement.Builder unlock = Advancement.Builder.advancement().parent(new AdvancementHolder(
                        ResourceLocation.withDefaultNamespace("recipes/root"), null)).addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                        .requirements(AdvancementRequirements.Strategy.OR);
                recipe.criteria().forEach(unlock::addCriterion);
                JsonObject advancement = unlock.build(id).value().toJson();
                JsonObject rewards = new JsonObject();
                JsonArray unlocked = new JsonArray();
                unlocked.add(id.toString());
                rewards.add("recipes", unlocked);
                advancement.add("rewards", rewards);
                DataProvider.saveStable(cache, advancement, advancementPaths.json(id.withPrefix("recipes/" + recipe.category().getFolderName() + "/")));
            });
        });
    }

    @Override
    public String getName() {
        return "Recipes";
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(item).build());
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag).build());
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    protected static String getConversionRecipeName(ItemLike result, ItemLike ingredient) {
        return getItemName(result) + "_from_" + getItemName(ingredient);
    }

    protected static void planksFromLogs(RecipeOutput output, ItemLike planks, TagKey<Item> logs, int count) {
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, planks, count).requires(logs).group("planks")
                .unlockedBy("has_logs", has(logs)).save(output);
    }

    protected static void woodFromLogs(RecipeOutput output, ItemLike wood, ItemLike log) {
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, wood, 3).define('#', log).pattern("##")
                .pattern("##").group("bark").unlockedBy("has_log", has(log)).save(output);
    }

    protected static RecipeBuilder stairBuilder(ItemLike stairs, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, stairs, 4).define('#', material)
                .pattern("#  ").pattern("## ").pattern("###");
    }

    protected static void slab(RecipeOutput output, RecipeCategory category, ItemLike slab, ItemLike material) {
        ShapedRecipeBuilder.shaped(category, slab, 6).define('#', material).pattern("###")
                .unlockedBy(getHasName(material), has(material)).save(output);
    }

    protected static RecipeBuilder fenceBuilder(ItemLike fence, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, fence, 3).define('W', material)
                .define('#', Items.STICK).pattern("W#W").pattern("W#W");
    }

    protected static RecipeBuilder fenceGateBuilder(ItemLike fenceGate, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, fenceGate).define('#', Items.STICK)
                .define('W', material).pattern("#W#").pattern("#W#");
    }

    protected static RecipeBuilder doorBuilder(ItemLike door, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, door, 3).define('#', material).pattern("##")
                .pattern("##").pattern("##");
    }

    protected static RecipeBuilder trapdoorBuilder(ItemLike trapdoor, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, trapdoor, 2).define('#', material).pattern("###")
                .pattern("###");
    }

    protected static RecipeBuilder buttonBuilder(ItemLike button, Ingredient material) {
        return ShapelessRecipeBuilder.shapeless(RecipeCategory.REDSTONE, button).requires(material, 1);
    }

    protected static RecipeBuilder signBuilder(ItemLike sign, Ingredient material) {
        return ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, sign, 3).group("sign").define('#', material)
                .define('X', Items.STICK).pattern("###").pattern("###").pattern(" X ");
    }

    protected static void pressurePlate(RecipeOutput output, ItemLike pressurePlate, ItemLike material) {
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, pressurePlate).define('#', material).pattern("##")
                .unlockedBy(getHasName(material), has(material)).save(output);
    }

    protected static void hangingSign(RecipeOutput output, ItemLike sign, ItemLike material) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, sign, 6).group("hanging_sign")
                .define('#', material).define('X', Items.CHAIN).pattern("X X").pattern("###").pattern("###")
                .unlockedBy("has_stripped_logs", has(material)).save(output);
    }

    protected static void woodenBoat(RecipeOutput output, ItemLike boat, ItemLike material) {
        ShapedRecipeBuilder.shaped(RecipeCategory.TRANSPORTATION, boat).define('#', material).pattern("# #")
                .pattern("###").group("boat").unlockedBy(getHasName(material), has(material)).save(output);
    }

    protected static void chestBoat(RecipeOutput output, ItemLike chestBoat, ItemLike boat) {
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TRANSPORTATION, chestBoat).requires(Blocks.CHEST)
                .requires(boat).group("chest_boat").unlockedBy("has_boat", has(boat)).save(output);
    }

    protected static void carpet(RecipeOutput output, ItemLike carpet, ItemLike material) {
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, carpet, 3).define('#', material).pattern("##")
                .group("carpet").unlockedBy(getHasName(material), has(material)).save(output);
    }
}
