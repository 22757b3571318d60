/*
 * Declares the blocks of the "lostway" namespace on one DeferredRegister: three wood sets with
 * their tree growers, understory plants, grown copies of vanilla flowers with their pots, and
 * unbreakable ancient house blocks. Static fields initialise top to bottom, so feature keys must
 * come before growers, growers before wood sets, and the register before everything else. Each
 * DeferredBlock field is only a handle until the register fires and runs the block's constructor.
 * The methods return grouped lists of these handles and find a grown flower by its original flower
 * or by its grown block.
 */
package it.darkforest.registry;

import it.darkforest.block.AltareFiere;
import it.darkforest.block.CespuglioFiori;
import it.darkforest.block.ErbaDorata;
import it.darkforest.block.FelceOmbra;
import it.darkforest.block.FrondeSalice;
import it.darkforest.block.FunghiLuminosi;
import it.darkforest.block.FungoMensola;
import it.darkforest.block.FungoPallido;
import it.darkforest.block.Giunco;
import it.darkforest.block.Lenticchia;
import it.darkforest.block.PiantaAltaVariabile;
import it.darkforest.block.PortaVirgilio;
import it.darkforest.block.RagnatelaRovi;
import it.darkforest.block.RoviRampicanti;
import it.darkforest.block.Rovo;
import it.darkforest.block.RovoAlto;
import it.darkforest.block.TappetoSelva;
import it.darkforest.block.Trifoglio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    /**
     * Every field below registers through this register, so it must stay the first static field; a
     * registerBlock call placed above it would find it still null.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("lostway");

    // ----- Alberi -----------------------------------------------------------

    public static final ResourceKey<ConfiguredFeature<?, ?>> ALBERO_GLOOMWOOD =
        albero("gloomwood_giant");

    /**
     * The key sits in the first slot, the mega tree, so a gloomwood sapling grows only as a 2x2
     * square and has no single-sapling tree. Optional.of throws on null, so ALBERO_GLOOMWOOD must
     * stay declared above this line.
     */
    public static final TreeGrower CRESCITA_GLOOMWOOD = new TreeGrower(
        "lostway:gloomwood",
        Optional.of(ALBERO_GLOOMWOOD), Optional.empty(), Optional.empty());

    public static final ResourceKey<ConfiguredFeature<?, ?>> ALBERO_SALICE =
        albero("weeping_mistwillow");

    /**
     * Here the key sits in the second slot, the ordinary single-sapling tree, with no mega or
     * flowering variant.
     */
    public static final TreeGrower CRESCITA_SALICE = new TreeGrower(
        "lostway:mistwillow",
        Optional.empty(), Optional.of(ALBERO_SALICE), Optional.empty());

    public static final ResourceKey<ConfiguredFeature<?, ?>> ALBERO_QUERCIA_MORTA =
        albero("dead_gnarlwood");

    public static final TreeGrower CRESCITA_NODOSO = new TreeGrower(
        "lostway:gnarlwood",
        Optional.empty(), Optional.of(ALBERO_QUERCIA_MORTA), Optional.empty());

    /**
     * Each Legno registers its own group of blocks on the shared register under the given name,
     * taking the three map colours and the grower declared just above.
     */
    public static final Legno GLOOMWOOD = new Legno(BLOCKS, "gloomwood",
        MapColor.COLOR_BLACK, MapColor.TERRACOTTA_BROWN, MapColor.COLOR_GREEN,
        CRESCITA_GLOOMWOOD);

    public static final Legno MISTWILLOW = new Legno(BLOCKS, "mistwillow",
        MapColor.COLOR_LIGHT_GRAY, MapColor.SAND, MapColor.GLOW_LICHEN,
        CRESCITA_SALICE);

    public static final Legno GNARLWOOD = new Legno(BLOCKS, "gnarlwood",
        MapColor.COLOR_BROWN, MapColor.DIRT, MapColor.TERRACOTTA_YELLOW,
        CRESCITA_NODOSO);

    // Alias dei blocchi del gloomwood

    public static final DeferredBlock<RotatedPillarBlock> GLOOMWOOD_LOG = GLOOMWOOD.tronco;
    /**
     * These are the same handles held by GLOOMWOOD, so they register nothing new; they must stay
     * below GLOOMWOOD's initialiser or they would read null.
     */
    public static final DeferredBlock<RotatedPillarBlock> GLOOMWOOD_WOOD = GLOOMWOOD.legno;
    public static final DeferredBlock<LeavesBlock> GLOOMWOOD_LEAVES = GLOOMWOOD.foglie;
    public static final DeferredBlock<SaplingBlock> GLOOMWOOD_SAPLING = GLOOMWOOD.arboscello;

    /**
     * ofFullCopy carries over every property of the vanilla moss block, so this block breaks,
     * sounds and colours on the map like moss.
     */
    public static final DeferredBlock<Block> GLOOM_MOSS =
        BLOCKS.registerSimpleBlock("gloom_moss", copia(Blocks.MOSS_BLOCK));

    /**
     * The carpet reuses TappetoSelva, the same class as LEAF_LITTER; only the copied properties
     * differ.
     */
    public static final DeferredBlock<TappetoSelva> GLOOM_MOSS_CARPET =
        BLOCKS.registerBlock("gloom_moss_carpet", TappetoSelva::new,
            copia(Blocks.MOSS_CARPET));

    /** Uno strato di foglie morte, senza collisione e rotto all'istante. */
    public static final DeferredBlock<TappetoSelva> LEAF_LITTER =
        BLOCKS.registerBlock("leaf_litter", TappetoSelva::new,
            copia(Blocks.MOSS_CARPET).mapColor(MapColor.TERRACOTTA_BROWN)
                .noCollission().replaceable().instabreak()
                .sound(SoundType.AZALEA_LEAVES));

    // Piante del sottobosco -------------------------------------------------

    public static final DeferredBlock<FelceOmbra> SHADOW_FERN =
        BLOCKS.registerBlock("shadow_fern", FelceOmbra::new,
            copia(Blocks.FERN));

    /**
     * Because it copies the large fern, this is a two-block plant and is listed in alti().
     */
    public static final DeferredBlock<PiantaAltaVariabile> TALL_SHADOW_FERN =
        BLOCKS.registerBlock("tall_shadow_fern", PiantaAltaVariabile::new,
            copia(Blocks.LARGE_FERN));

    /** Il trifoglio, senza lo scostamento casuale della felce. */
    public static final DeferredBlock<Trifoglio> WOOD_CLOVER =
        BLOCKS.registerBlock("wood_clover", Trifoglio::new,
            copia(Blocks.FERN).offsetType(BlockBehaviour.OffsetType.NONE));

    /**
     * Built from empty properties rather than a copy: strength 0.2 makes it quick to break,
     * noOcclusion keeps the faces of neighbouring blocks drawn, and PushReaction.DESTROY makes a
     * piston break it instead of moving it.
     */
    public static final DeferredBlock<FungoMensola> SHELF_FUNGUS =
        BLOCKS.registerBlock("shelf_fungus", FungoMensola::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_ORANGE).strength(0.2F)
                .sound(SoundType.FUNGUS).noOcclusion()
                .pushReaction(PushReaction.DESTROY));

    /**
     * It has no collision and breaks instantly; like the other fungi, a piston destroys it.
     */
    public static final DeferredBlock<FungoPallido> PALE_TOADSTOOL =
        BLOCKS.registerBlock("pale_toadstool", FungoPallido::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.TERRACOTTA_WHITE).noCollission()
                .instabreak().sound(SoundType.FUNGUS)
                .pushReaction(PushReaction.DESTROY));

    /** I funghi luminosi: emettono luce di livello 4. */
    public static final DeferredBlock<FunghiLuminosi> GLOWCAPS =
        BLOCKS.registerBlock("glowcaps", FunghiLuminosi::new,
            BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_LIGHT_BLUE).noCollission()
                .instabreak().sound(SoundType.FUNGUS)
                .lightLevel(stato -> 4)
                .pushReaction(PushReaction.DESTROY));

    /**
     * RUSHES and CATTAILS share the Giunco class and the tall-grass copy and differ only in map
     * colour; both are listed in alti().
     */
    public static final DeferredBlock<Giunco> RUSHES =
        BLOCKS.registerBlock("rushes", Giunco::new,
            copia(Blocks.TALL_GRASS).mapColor(MapColor.COLOR_LIGHT_GREEN));

    /**
     * This bush is not among the blocks returned by tutti(), unlike BRAMBLE_BUSH, so loops over
     * that list skip it.
     */
    public static final DeferredBlock<Rovo> BLACKBERRY_BUSH =
        BLOCKS.registerBlock("blackberry_bush", Rovo::new,
            copia(Blocks.SWEET_BERRY_BUSH).mapColor(MapColor.TERRACOTTA_BROWN));

    public static final DeferredBlock<RovoAlto> BRAMBLE_BUSH =
        BLOCKS.registerBlock("bramble_bush", RovoAlto::new,
            copia(Blocks.SWEET_BERRY_BUSH).mapColor(MapColor.TERRACOTTA_BROWN));

    /** Ragnatela di rovi, senza tabella di bottino. */
    public static final DeferredBlock<RagnatelaRovi> BRAMBLE_WEB =
        BLOCKS.registerBlock("bramble_web", RagnatelaRovi::new,
            copia(Blocks.COBWEB).noLootTable());

    /**
     * It copies the vine's properties but takes the berry bush's sound and a brown map colour.
     */
    public static final DeferredBlock<RoviRampicanti> BRAMBLE_VINES =
        BLOCKS.registerBlock("bramble_vines", RoviRampicanti::new,
            copia(Blocks.VINE).mapColor(MapColor.TERRACOTTA_BROWN)
                .sound(SoundType.SWEET_BERRY_BUSH));

    /**
     * The head of the hanging strands, copied from the weeping vines head; WILLOW_STRANDS_PLANT
     * below is its body.
     */
    public static final DeferredBlock<FrondeSalice> WILLOW_STRANDS =
        BLOCKS.registerBlock("willow_strands", FrondeSalice::new,
            copia(Blocks.WEEPING_VINES).mapColor(MapColor.GLOW_LICHEN)
                .sound(SoundType.CAVE_VINES));

    /**
     * The body segment copies the weeping vines plant with the same colour and sound as the head,
     * so the two look alike; only the head is listed in tutti().
     */
    public static final DeferredBlock<FrondeSalice.Pianta> WILLOW_STRANDS_PLANT =
        BLOCKS.registerBlock("willow_strands_plant", FrondeSalice.Pianta::new,
            copia(Blocks.WEEPING_VINES_PLANT).mapColor(MapColor.GLOW_LICHEN)
                .sound(SoundType.CAVE_VINES));

    public static final DeferredBlock<Giunco> CATTAILS =
        BLOCKS.registerBlock("cattails", Giunco::new,
            copia(Blocks.TALL_GRASS).mapColor(MapColor.TERRACOTTA_GREEN));

    /**
     * Starting from the lily pad, noCollission lets entities pass through it and replaceable lets
     * another block be placed into its space.
     */
    public static final DeferredBlock<Lenticchia> DUCKWEED =
        BLOCKS.registerBlock("duckweed", Lenticchia::new,
            copia(Blocks.LILY_PAD).mapColor(MapColor.PLANT).noCollission().replaceable());

    public static final DeferredBlock<ErbaDorata> GOLDEN_GRASS =
        BLOCKS.registerBlock("golden_grass", ErbaDorata::new,
            copia(Blocks.SHORT_GRASS).mapColor(MapColor.GOLD));

    /**
     * A plain vanilla DoublePlantBlock, so it stands two blocks tall with no custom behaviour, and
     * it is listed in alti().
     */
    public static final DeferredBlock<DoublePlantBlock> TALL_GOLDEN_GRASS =
        BLOCKS.registerBlock("tall_golden_grass", DoublePlantBlock::new,
            copia(Blocks.TALL_GRASS).mapColor(MapColor.GOLD));

    // -----------------------------------------------------------------------
    // Blocchi antichi: indistruttibili, non spingibili, senza spawn di mob.
    // -----------------------------------------------------------------------

    /** Set di blocchi della porta antica, coi suoni del legno. */
    public static final BlockSetType ANTICO = BlockSetType.register(new BlockSetType(
        "lostway:ancient",
        false,
        false,
        false,
        BlockSetType.PressurePlateSensitivity.EVERYTHING,
        SoundType.WOOD,
        SoundEvents.WOODEN_DOOR_CLOSE,
        SoundEvents.WOODEN_DOOR_OPEN,
        SoundEvents.WOODEN_TRAPDOOR_CLOSE,
        SoundEvents.WOODEN_TRAPDOOR_OPEN,
        SoundEvents.WOODEN_PRESSURE_PLATE_CLICK_OFF,
        SoundEvents.WOODEN_PRESSURE_PLATE_CLICK_ON,
        SoundEvents.WOODEN_BUTTON_CLICK_OFF,
        SoundEvents.WOODEN_BUTTON_CLICK_ON));

    /**
     * Each ancient block copies a vanilla block's look and sound through antico(), which replaces
     * only its hardness, piston reaction and mob spawning.
     */
    public static final DeferredBlock<Block> ANCIENT_STONE_BRICKS =
        BLOCKS.registerBlock("ancient_stone_bricks", Block::new,
            antico(Blocks.STONE_BRICKS));

    public static final DeferredBlock<Block> ANCIENT_MOSSY_STONE_BRICKS =
        BLOCKS.registerBlock("ancient_mossy_stone_bricks", Block::new,
            antico(Blocks.MOSSY_STONE_BRICKS));

    public static final DeferredBlock<Block> ANCIENT_CRACKED_STONE_BRICKS =
        BLOCKS.registerBlock("ancient_cracked_stone_bricks", Block::new,
            antico(Blocks.CRACKED_STONE_BRICKS));

    public static final DeferredBlock<Block> ANCIENT_COBBLESTONE =
        BLOCKS.registerBlock("ancient_cobblestone", Block::new,
            antico(Blocks.COBBLESTONE));

    public static final DeferredBlock<Block> ANCIENT_MOSSY_COBBLESTONE =
        BLOCKS.registerBlock("ancient_mossy_cobblestone", Block::new,
            antico(Blocks.MOSSY_COBBLESTONE));

    public static final DeferredBlock<RotatedPillarBlock> ANCIENT_BEAM =
        BLOCKS.registerBlock("ancient_beam", RotatedPillarBlock::new,
            antico(Blocks.STRIPPED_DARK_OAK_LOG));

    public static final DeferredBlock<RotatedPillarBlock> ANCIENT_LOG =
        BLOCKS.registerBlock("ancient_log", RotatedPillarBlock::new,
            antico(Blocks.DARK_OAK_LOG));

    public static final DeferredBlock<Block> ANCIENT_PLANKS =
        BLOCKS.registerBlock("ancient_planks", Block::new,
            antico(Blocks.DARK_OAK_PLANKS));

    public static final DeferredBlock<Block> ANCIENT_ROOF_TILES =
        BLOCKS.registerBlock("ancient_roof_tiles", Block::new,
            antico(Blocks.DEEPSLATE_TILES));

    /**
     * The lambda runs when the register constructs the stairs, not at class load. It reads
     * ANCIENT_ROOF_TILES, which works because the tiles were added to BLOCKS earlier and so are
     * registered first.
     */
    public static final DeferredBlock<StairBlock> ANCIENT_ROOF_STAIRS =
        BLOCKS.registerBlock("ancient_roof_stairs",
            prop -> new StairBlock(ANCIENT_ROOF_TILES.get().defaultBlockState(), prop),
            antico(Blocks.DEEPSLATE_TILE_STAIRS));

    /**
     * TransparentBlock with glass properties, so faces behind the window stay visible.
     */
    public static final DeferredBlock<TransparentBlock> ANCIENT_WINDOW =
        BLOCKS.registerBlock("ancient_window", TransparentBlock::new,
            antico(Blocks.GLASS));

    /**
     * The door takes the ANTICO block set, so it plays the wooden door sounds while antico() makes
     * it unbreakable.
     */
    public static final DeferredBlock<PortaVirgilio> VIRGIL_DOOR =
        BLOCKS.registerBlock("virgil_door",
            prop -> new PortaVirgilio(ANTICO, prop),
            antico(Blocks.DARK_OAK_DOOR));

    /**
     * noOcclusion is added on top of the chiseled-brick copy so that neighbouring faces stay drawn
     * around it.
     */
    public static final DeferredBlock<AltareFiere> BEAST_SHRINE =
        BLOCKS.registerBlock("beast_shrine", AltareFiere::new,
            antico(Blocks.CHISELED_STONE_BRICKS).noOcclusion());

    /** I blocchi antichi della casa. */
    public static List<DeferredBlock<?>> casa() {
        // A new immutable list on each call; tutti() appends all of it, and adding to it throws.
        return List.of(
            ANCIENT_STONE_BRICKS,
            ANCIENT_MOSSY_STONE_BRICKS,
            ANCIENT_CRACKED_STONE_BRICKS,
            ANCIENT_COBBLESTONE,
            ANCIENT_MOSSY_COBBLESTONE,
            ANCIENT_BEAM,
            ANCIENT_LOG,
            ANCIENT_PLANKS,
            ANCIENT_ROOF_TILES,
            ANCIENT_ROOF_STAIRS,
            ANCIENT_WINDOW,
            VIRGIL_DOOR,
            BEAST_SHRINE);
    }

    /** Un fiore cresciuto, col fiore d'origine, il colorante e il suo vaso. */
    public record Cespuglio(String nome, Block fiore, int tipo, Item colorante,
                            DeferredBlock<FlowerBlock> blocco,
                            DeferredBlock<FlowerPotBlock> vaso) {}

    /**
     * Building this list registers two blocks per entry at class load, for example "grown_poppy"
     * and "potted_grown_poppy". Every original flower must be a FlowerBlock, or the cast in
     * cespuglio() throws while the class initialises.
     */
    public static final List<Cespuglio> CESPUGLI = List.of(
        cespuglio("poppy", Blocks.POPPY, 2, Items.RED_DYE),
        cespuglio("red_tulip", Blocks.RED_TULIP, 1, Items.RED_DYE),
        cespuglio("orange_tulip", Blocks.ORANGE_TULIP, 1, Items.ORANGE_DYE),
        cespuglio("pink_tulip", Blocks.PINK_TULIP, 1, Items.PINK_DYE),
        cespuglio("white_tulip", Blocks.WHITE_TULIP, 1, Items.LIGHT_GRAY_DYE),
        cespuglio("azure_bluet", Blocks.AZURE_BLUET, 1, Items.LIGHT_GRAY_DYE),
        cespuglio("oxeye_daisy", Blocks.OXEYE_DAISY, 1, Items.LIGHT_GRAY_DYE),
        cespuglio("blue_orchid", Blocks.BLUE_ORCHID, 2, Items.LIGHT_BLUE_DYE),
        cespuglio("cornflower", Blocks.CORNFLOWER, 2, Items.BLUE_DYE),
        cespuglio("dandelion", Blocks.DANDELION, 2, Items.YELLOW_DYE),
        cespuglio("allium", Blocks.ALLIUM, 1, Items.MAGENTA_DYE),
        cespuglio("wither_rose", Blocks.WITHER_ROSE, 2, Items.BLACK_DYE),
        cespuglio("lily_of_the_valley", Blocks.LILY_OF_THE_VALLEY, 2, Items.WHITE_DYE),
        cespuglio("torchflower", Blocks.TORCHFLOWER, 1, Items.ORANGE_DYE));

    /** Il cespuglio con quel fiore, oppure `null`. */
    public static Cespuglio cespuglioDi(Block fiore) {
        // Compares the original flower by identity and returns the first match; a block not in the
        // list, such as Blocks.SUNFLOWER, yields null.
        for (Cespuglio c : CESPUGLI) {
            if (c.fiore == fiore) {
                return c;
            }
        }
        return null;
    }

    /** Il cespuglio di quel blocco cresciuto, oppure `null`. */
    public static Cespuglio cespuglioDaBlocco(Block blocco) {
        // get() resolves each registered grown block, so this lookup only works after block
        // registration has run.
        for (Cespuglio c : CESPUGLI) {
            if (c.blocco.get() == blocco) {
                return c;
            }
        }
        return null;
    }

    private static Cespuglio cespuglio(String nome, Block fiore, int tipo,
                                       Item colorante) {
        // The effects are read eagerly from the vanilla flower at class load, then handed to the
        // grown block when the register constructs it.
        SuspiciousStewEffects effetti =
            ((FlowerBlock) fiore).getSuspiciousEffects();
        // The wither rose alone gets the RosaWither subclass; every other flower gets
        // CespuglioFiori, each with a full copy of its original's properties.
        DeferredBlock<FlowerBlock> blocco = BLOCKS.register("grown_" + nome,
            () -> fiore == Blocks.WITHER_ROSE
                ? new CespuglioFiori.RosaWither(effetti, copia(fiore))
                : new CespuglioFiori(effetti, copia(fiore)));
        // The pot receives the vanilla empty flower pot and the grown block as suppliers, so
        // neither is resolved here, and it copies the potted poppy's properties.
        DeferredBlock<FlowerPotBlock> vaso = BLOCKS.register("potted_grown_" + nome,
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT,
                blocco, copia(Blocks.POTTED_POPPY)));
        return new Cespuglio(nome, fiore, tipo, colorante, blocco, vaso);
    }

    /** Tutti i legni, in ordine, per chi deve scorrerli. */
    public static List<Legno> legni() {
        // Fixed order; legno(), tutti() and alti() all walk this list.
        return List.of(GLOOMWOOD, MISTWILLOW, GNARLWOOD);
    }

    /** Il legno di quel nome ("gloomwood"), oppure l'errore. */
    public static Legno legno(String nome) {
        // Matches the exact name with equals, so "Gloomwood" with a capital G falls through to the
        // exception.
        for (Legno l : legni()) {
            if (l.nome.equals(nome)) {
                return l;
            }
        }
        throw new IllegalArgumentException("Legno sconosciuto: " + nome);
    }

    /** I blocchi del mod: legni, piante, fiori cresciuti e casa. */
    public static List<DeferredBlock<?>> tutti() {
        // Returns a new mutable list ordered as: wood blocks, the listed plants, the grown
        // flowers, then casa(). Pots are not included.
        List<DeferredBlock<?>> tutti = new ArrayList<>();
        legni().forEach(l -> tutti.addAll(l.tutti()));
        tutti.addAll(List.of(
            GLOOM_MOSS,
            GLOOM_MOSS_CARPET,
            LEAF_LITTER,
            SHADOW_FERN,
            TALL_SHADOW_FERN,
            WOOD_CLOVER,
            SHELF_FUNGUS,
            PALE_TOADSTOOL,
            GLOWCAPS,
            WILLOW_STRANDS,
            RUSHES,
            CATTAILS,
            DUCKWEED,
            BRAMBLE_BUSH,
            BRAMBLE_VINES,
            GOLDEN_GRASS,
            TALL_GOLDEN_GRASS));
        // Only the grown block of each flower is added, never its pot.
        CESPUGLI.forEach(c -> tutti.add(c.blocco()));
        tutti.addAll(casa());
        return tutti;
    }

    /** I blocchi alti due blocchi: porte e piante doppie. */
    public static List<DeferredBlock<?>> alti() {
        // Each wood contributes its door, followed by the four tall plants and the ancient door.
        List<DeferredBlock<?>> alti = new ArrayList<>();
        legni().forEach(l -> alti.add(l.porta));
        alti.add(TALL_SHADOW_FERN);
        alti.add(RUSHES);
        alti.add(CATTAILS);
        alti.add(TALL_GOLDEN_GRASS);
        alti.add(VIRGIL_DOOR);
        return alti;
    }

    /**
     * The key only names a configured feature under "lostway"; the feature itself must exist in
     * the registry when a sapling grows it.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> albero(String nome) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE,
            ResourceLocation.fromNamespaceAndPath("lostway", nome));
    }

    /**
     * ofFullCopy copies every property of the given block, so callers only chain the settings they
     * want to change.
     */
    private static BlockBehaviour.Properties copia(Block originale) {
        return BlockBehaviour.Properties.ofFullCopy(originale);
    }

    /**
     * A destroy time of -1 makes the block unbreakable in survival, a resistance of 3600000
     * withstands explosions, BLOCK stops pistons from moving it, and the predicate refuses every
     * mob spawn on it.
     */
    private static BlockBehaviour.Properties antico(Block originale) {
        return copia(originale).strength(-1.0F, 3600000.0F)
            .pushReaction(PushReaction.BLOCK)
            .isValidSpawn((stato, livello, pos, tipo) -> false);
    }
}
