/*
 * Generates the "lostway" tag data for blocks, items and damage types as three data providers.
 * Each wood from ModBlocks.legni() gets its own log tag, made with the same path in the block and
 * item registries by tronchi and tronchiOggetti. Blocchi fills the block tags. Oggetti reads them
 * through the block tag lookup future it is given, and its copy calls mirror chosen block tags
 * into item tags. Oggetti therefore depends on Blocchi's output being available through that
 * future. Danni tags one custom damage type.
 */
package it.darkforest.datagen;

import it.darkforest.block.Graffio;
import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public final class SelvaTag {
	/**
	 * Builds the block tag id from the wood's nome: a wood named "willow" would give
	 * lostway:willow_logs.
	 */
	public static TagKey<Block> tronchi(Legno legno) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("lostway", legno.nome + "_logs"));
	}

	/**
	 * Uses the same namespace and path as tronchi but in the item registry, so Oggetti can copy
	 * the block tag onto the item tag with the matching id.
	 */
	public static TagKey<Item> tronchiOggetti(Legno legno) {
		return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("lostway", legno.nome + "_logs"));
	}

	private SelvaTag() {
	}

	/**
	 * Block tag provider. Repeated tag(key) calls on the same key append to one builder, so
	 * MINEABLE_WITH_AXE collects entries from the wood loop and from the lines below it.
	 */
	public static class Blocchi extends BlockTagsProvider {
		public Blocchi(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper helper) {
			super(output, lookup, "lostway", helper);
		}

		@Override
		protected void addTags(HolderLookup.Provider provider) {
			for (Legno legno : ModBlocks.legni()) {
				// Every block returned by tronchi() goes into this wood's own log tag, not just
				// the main trunk.
				legno.tronchi().forEach(tronco -> tag(tronchi(legno)).add(tronco.get()));
				// Nests the whole per-wood tag instead of listing blocks, so any log variant added
				// to tronchi() also burns.
				tag(BlockTags.LOGS_THAT_BURN).addTag(tronchi(legno));
				// Only the main trunk counts as a natural overworld log; the other log variants
				// from tronchi() are left out.
				tag(BlockTags.OVERWORLD_NATURAL_LOGS).add(legno.tronco.get());
				tag(BlockTags.PLANKS).add(legno.assi.get());
				tag(BlockTags.WOODEN_STAIRS).add(legno.scale.get());
				tag(BlockTags.WOODEN_SLABS).add(legno.lastra.get());
				tag(BlockTags.WOODEN_FENCES).add(legno.staccionata.get());
				tag(BlockTags.FENCE_GATES).add(legno.cancello.get());
				tag(BlockTags.WOODEN_DOORS).add(legno.porta.get());
				tag(BlockTags.WOODEN_TRAPDOORS).add(legno.botola.get());
				tag(BlockTags.WOODEN_BUTTONS).add(legno.bottone.get());
				tag(BlockTags.WOODEN_PRESSURE_PLATES).add(legno.piastra.get());
				tag(BlockTags.LEAVES).add(legno.foglie.get());
				tag(BlockTags.SAPLINGS).add(legno.arboscello.get());
				// Leaves are listed for the hoe only; the axe list below does not include them.
				tag(BlockTags.MINEABLE_WITH_HOE).add(legno.foglie.get());
				// The axe gets the whole per-wood log tag plus each wooden building block, but not
				// the signs; those are added in the forEach below.
				tag(BlockTags.MINEABLE_WITH_AXE).addTag(tronchi(legno))
					.add(legno.assi.get(), legno.scale.get(), legno.lastra.get(), legno.staccionata.get(), legno.cancello.get(),
						legno.porta.get(), legno.botola.get(), legno.bottone.get(), legno.piastra.get());
				tag(BlockTags.STANDING_SIGNS).add(legno.cartello.get());
				tag(BlockTags.WALL_SIGNS).add(legno.cartelloMuro.get());
				tag(BlockTags.CEILING_HANGING_SIGNS).add(legno.cartelloAppeso.get());
				tag(BlockTags.WALL_HANGING_SIGNS).add(legno.cartelloAppesoMuro.get());
				// Every sign variant from cartelli() becomes axe-mineable, alongside the four
				// sign-type tags above.
				legno.cartelli().forEach(cartello -> tag(BlockTags.MINEABLE_WITH_AXE).add(cartello.get()));
			}

			tag(BlockTags.CLIMBABLE).add(ModBlocks.WILLOW_STRANDS.get(), ModBlocks.WILLOW_STRANDS_PLANT.get(),
				ModBlocks.BRAMBLE_VINES.get());
			tag(BlockTags.MINEABLE_WITH_HOE).add(ModBlocks.GLOOM_MOSS.get(), ModBlocks.GLOOM_MOSS_CARPET.get(),
				ModBlocks.LEAF_LITTER.get());
			// Putting the moss in DIRT lets it count as dirt wherever the game checks that tag,
			// besides being hoe-mineable above.
			tag(BlockTags.DIRT).add(ModBlocks.GLOOM_MOSS.get());
			tag(BlockTags.REPLACEABLE_BY_TREES).add(ModBlocks.SHADOW_FERN.get(), ModBlocks.TALL_SHADOW_FERN.get(),
				ModBlocks.WOOD_CLOVER.get(), ModBlocks.LEAF_LITTER.get());
			tag(BlockTags.SWORD_EFFICIENT).add(ModBlocks.RUSHES.get(), ModBlocks.BLACKBERRY_BUSH.get(),
				ModBlocks.BRAMBLE_BUSH.get(), ModBlocks.BRAMBLE_VINES.get());
			tag(BlockTags.REPLACEABLE_BY_TREES).add(ModBlocks.RUSHES.get(), ModBlocks.CATTAILS.get(),
				ModBlocks.DUCKWEED.get());
			tag(BlockTags.SWORD_EFFICIENT).add(ModBlocks.CATTAILS.get());
			tag(BlockTags.REPLACEABLE_BY_TREES).add(ModBlocks.GOLDEN_GRASS.get(), ModBlocks.TALL_GOLDEN_GRASS.get());
			tag(BlockTags.REPLACEABLE).add(ModBlocks.GOLDEN_GRASS.get(), ModBlocks.TALL_GOLDEN_GRASS.get());
			tag(BlockTags.SWORD_EFFICIENT).add(ModBlocks.GOLDEN_GRASS.get(), ModBlocks.TALL_GOLDEN_GRASS.get());
			tag(BlockTags.SWORD_EFFICIENT).add(ModBlocks.SHADOW_FERN.get(), ModBlocks.TALL_SHADOW_FERN.get(),
				ModBlocks.WOOD_CLOVER.get(), ModBlocks.GLOWCAPS.get(), ModBlocks.PALE_TOADSTOOL.get());
			tag(BlockTags.MINEABLE_WITH_AXE).add(ModBlocks.SHELF_FUNGUS.get());
			// Each cespuglio adds two blocks: the plant goes to SMALL_FLOWERS and its potted form
			// goes to FLOWER_POTS.
			ModBlocks.CESPUGLI.forEach(cespuglio -> {
				tag(BlockTags.SMALL_FLOWERS).add(cespuglio.blocco().get());
				tag(BlockTags.FLOWER_POTS).add(cespuglio.vaso().get());
			});
			// Every block from casa() is put in both immunity tags, so withers and the dragon do
			// not break them.
			ModBlocks.casa().forEach(blocco -> {
				tag(BlockTags.WITHER_IMMUNE).add(blocco.get());
				tag(BlockTags.DRAGON_IMMUNE).add(blocco.get());
			});
			tag(BlockTags.DOORS).add(ModBlocks.VIRGIL_DOOR.get());
			tag(BlockTags.STAIRS).add(ModBlocks.ANCIENT_ROOF_STAIRS.get());
		}
	}

	public static class Oggetti extends ItemTagsProvider {
		/**
		 * blocchi is the block tag lookup that copy() reads, so the block tags must be produced
		 * from Blocchi.
		 */
		public Oggetti(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup,
					   CompletableFuture<TagsProvider.TagLookup<Block>> blocchi, ExistingFileHelper helper) {
			super(output, lookup, blocchi, "lostway", helper);
		}

		@Override
		protected void addTags(HolderLookup.Provider provider) {
			// Mirrors each wood's block log tag into the item tag with the same id built by
			// tronchiOggetti.
			ModBlocks.legni().forEach(legno -> copy(tronchi(legno), tronchiOggetti(legno)));
			// Each copy takes the block tag's contents as filled by Blocchi and applies them to
			// the item tag.
			copy(BlockTags.LOGS_THAT_BURN, ItemTags.LOGS_THAT_BURN);
			copy(BlockTags.PLANKS, ItemTags.PLANKS);
			copy(BlockTags.WOODEN_STAIRS, ItemTags.WOODEN_STAIRS);
			copy(BlockTags.WOODEN_SLABS, ItemTags.WOODEN_SLABS);
			copy(BlockTags.WOODEN_FENCES, ItemTags.WOODEN_FENCES);
			copy(BlockTags.FENCE_GATES, ItemTags.FENCE_GATES);
			copy(BlockTags.WOODEN_DOORS, ItemTags.WOODEN_DOORS);
			copy(BlockTags.WOODEN_TRAPDOORS, ItemTags.WOODEN_TRAPDOORS);
			copy(BlockTags.WOODEN_BUTTONS, ItemTags.WOODEN_BUTTONS);
			copy(BlockTags.WOODEN_PRESSURE_PLATES, ItemTags.WOODEN_PRESSURE_PLATES);
			copy(BlockTags.LEAVES, ItemTags.LEAVES);
			copy(BlockTags.SAPLINGS, ItemTags.SAPLINGS);
			copy(BlockTags.SMALL_FLOWERS, ItemTags.SMALL_FLOWERS);
			// Only the standing and ceiling sign tags are copied; the wall sign tags have no item
			// copy here.
			copy(BlockTags.STANDING_SIGNS, ItemTags.SIGNS);
			copy(BlockTags.CEILING_HANGING_SIGNS, ItemTags.HANGING_SIGNS);
			// Boats come from ModItems.LEGNAME, not from ModBlocks.legni(), so every wood listed
			// there gets a boat and a chest-boat entry.
			ModItems.LEGNAME.values().forEach(legno -> {
				tag(ItemTags.BOATS).add(legno.barca().get());
				tag(ItemTags.CHEST_BOATS).add(legno.barcaConBaule().get());
			});
			tag(ItemTags.MEAT).add(ModItems.VENISON.get(), ModItems.COOKED_VENISON.get());
			tag(ItemTags.FOOT_ARMOR).add(ModItems.LONZA_BOOTS.get());
			tag(ItemTags.HEAD_ARMOR).add(ModItems.LION_CROWN.get());
			tag(ItemTags.CHEST_ARMOR).add(ModItems.SHE_WOLF_PELT.get());
			// Raw and cooked venison also join the NeoForge common meat tags, besides vanilla MEAT
			// above.
			tag(Tags.Items.FOODS_RAW_MEAT).add(ModItems.VENISON.get());
			tag(Tags.Items.FOODS_COOKED_MEAT).add(ModItems.COOKED_VENISON.get());
		}
	}

	public static class Danni extends TagsProvider<DamageType> {
		public Danni(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper helper) {
			super(output, Registries.DAMAGE_TYPE, lookup, "lostway", helper);
		}

		@Override
		protected void addTags(HolderLookup.Provider provider) {
			// Damage of the Graffio.ROVO type is tagged to deal no knockback.
			tag(DamageTypeTags.NO_KNOCKBACK).add(Graffio.ROVO);
		}
	}
}
