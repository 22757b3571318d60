/*
 * Generates every crafting and cooking recipe of the mod. One loop gives each Legno its full set
 * of wooden blocks, signs and boats, unlocked once planks are held. Then come the moss carpet,
 * three ways to cook venison, bush and dye conversions, and the hill map. Recipes saved without an
 * id take it from their result. Explicit ids are given wherever several recipes share a result.
 */
package it.darkforest.datagen;

import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Ricette: la serie completa per ogni Legno, il tappeto di muschio, la cottura della carne di cervo,
 * i cespugli e i loro coloranti, e la mappa delle colline.
 */
public class SelvaRicette extends RecipeProvider {
    /**
     * Recipes are written to the pack output once the registries future resolves.
     */
    public SelvaRicette(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput out) {
        for (Legno l : ModBlocks.legni()) {
            // The planks are the shared ingredient for the builder-based recipes and the item that
            // unlocks them.
            ItemLike assi = l.assi.get();
            Ingredient materiale = Ingredient.of(assi);
            // getHasName produces the has_<item> criterion name that is reused by every unlockedBy
            // call in this pass.
            String sblocco = getHasName(assi);

            // Four planks come from any item in the log tag that SelvaTag gives for this wood.
            planksFromLogs(out, assi, SelvaTag.tronchiOggetti(l), 4);
            // Each call makes 3 wood from a 2×2 of logs, once for the bark logs and once for the
            // stripped logs.
            woodFromLogs(out, l.legno.get(), l.tronco.get());
            woodFromLogs(out, l.legnoScortecciato.get(), l.troncoScortecciato.get());
            // The builder methods return unsaved builders. Each one needs an unlockedBy criterion
            // before save, because a recipe without a criterion is rejected.
            stairBuilder(l.scale.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            // slab and pressurePlate add their own unlock criterion and save themselves.
            slab(out, RecipeCategory.BUILDING_BLOCKS, l.lastra.get(), assi);
            fenceBuilder(l.staccionata.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            fenceGateBuilder(l.cancello.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            doorBuilder(l.porta.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            trapdoorBuilder(l.botola.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            buttonBuilder(l.bottone.get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            pressurePlate(out, l.piastra.get(), assi);
            // The sign and boat items for this wood are looked up in ModItems by the wood's name.
            ModItems.Legname legname = ModItems.LEGNAME.get(l.nome);
            signBuilder(legname.cartello().get(), materiale).unlockedBy(sblocco, has(assi)).save(out);
            // Hanging signs take stripped logs as their main material.
            hangingSign(out, legname.cartelloAppeso().get(), l.troncoScortecciato.get());
            woodenBoat(out, legname.barca().get(), assi);
            // The chest boat takes the boat item defined just above as its ingredient.
            chestBoat(out, legname.barcaConBaule().get(), legname.barca().get());
        }

        // Two moss blocks in a row make three carpets.
        carpet(out, ModBlocks.GLOOM_MOSS_CARPET.get(), ModBlocks.GLOOM_MOSS.get());

        // La carne di cervo si cuoce in fornace, nell'affumicatore e sul falò.
        Ingredient cruda = Ingredient.of(ModItems.VENISON.get());
        // One unlock criterion is shared by all three cooking recipes.
        String sbloccoCarne = getHasName(ModItems.VENISON.get());
        // All three give 0.35 experience and differ only in time: 200 ticks in the furnace, 100 in
        // the smoker and 600 on the campfire (10, 5 and 30 seconds at 20 ticks per second). They
        // share a result, so each is saved under its own id.
        SimpleCookingRecipeBuilder.smelting(cruda, RecipeCategory.FOOD, ModItems.COOKED_VENISON.get(), 0.35F, 200)
            .unlockedBy(sbloccoCarne, has(ModItems.VENISON.get())).save(out, id("cooked_venison"));
        SimpleCookingRecipeBuilder.smoking(cruda, RecipeCategory.FOOD, ModItems.COOKED_VENISON.get(), 0.35F, 100)
            .unlockedBy(sbloccoCarne, has(ModItems.VENISON.get())).save(out, id("cooked_venison_from_smoking"));
        SimpleCookingRecipeBuilder.campfireCooking(cruda, RecipeCategory.FOOD, ModItems.COOKED_VENISON.get(), 0.35F, 600)
            .unlockedBy(sbloccoCarne, has(ModItems.VENISON.get())).save(out, id("cooked_venison_from_campfire_cooking"));

        // Each bush yields two recipes: one turns flowers into the bush, and the reverse direction
        // gives dye.
        for (ModBlocks.Cespuglio cespuglio : ModBlocks.CESPUGLI) {
            // Due fiori fanno un cespuglio.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, cespuglio.blocco().get())
                .requires(cespuglio.fiore(), 2)
                .unlockedBy(getHasName(cespuglio.fiore()), has(cespuglio.fiore())).save(out);
            // Un cespuglio dà due coloranti.
            ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, cespuglio.colorante(), 2)
                .requires(cespuglio.blocco().get())
                .group(getItemName(cespuglio.colorante()))
                .unlockedBy(getHasName(cespuglio.blocco().get()), has(cespuglio.blocco().get()))
                .save(out, ResourceLocation.fromNamespaceAndPath("lostway",
                    getConversionRecipeName(cespuglio.colorante(), cespuglio.blocco().get())));
        }

        // La mappa delle colline: carta al centro, erba dorata ai lati, assi o muschio negli angoli.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.HILL_MAP.get())
            .pattern("#G#").pattern("GPG").pattern("#G#")
            .define('#', Ingredient.of(ModBlocks.GLOOMWOOD.assi.get(), ModBlocks.GLOOM_MOSS.get()))
            .define('G', ModBlocks.GOLDEN_GRASS.get())
            .define('P', Items.PAPER)
            .unlockedBy(getHasName(ModBlocks.GOLDEN_GRASS.get()), has(ModBlocks.GOLDEN_GRASS.get()))
            .save(out);
    }

    /**
     * Builds the ids for recipes that cannot use the name derived from their result.
     */
    private static ResourceLocation id(String nome) {
        return ResourceLocation.fromNamespaceAndPath("lostway", nome);
    }
}
