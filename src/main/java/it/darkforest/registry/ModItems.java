/*
 * Registers every item of the lostway namespace on one deferred item register: foods that reuse
 * vanilla food values, rare and epic armour and quest items, a spawn egg per entity, four items
 * for each wood, and a block item for each block ModBlocks lists. Static fields and static blocks
 * run top to bottom when the class loads. The factories passed to registerItem run later, when the
 * register builds the items, which is why they may call get() on block and entity holders. The
 * per-wood items are kept in LEGNAME so that barca and barcaConBaule can hand them to TipiBarca's
 * suppliers, while the boat factories here call TipiBarca.di in turn.
 */
package it.darkforest.registry;

import it.darkforest.item.BussolaFiere;
import it.darkforest.item.CalzariLonza;
import it.darkforest.item.CoronaLeone;
import it.darkforest.item.MappaColle;
import it.darkforest.item.PellicciaLupa;
import it.darkforest.item.PomoTentazione;
import it.darkforest.item.RicordoSelva;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.food.Foods;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SignItem;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Armour durability comes from ArmorItem.Type.getDurability(25), which multiplies the slot's
 * vanilla base by 25: boots 13 × 25 = 325, helmet 11 × 25 = 275, chestplate 16 × 25 = 400.
 * Blackberries are an ItemNameBlockItem, so the item keeps its own name while placing
 * BLACKBERRY_BUSH, and it is eaten with sweet-berry food values.
 */
public class ModItems {

    /**
     * Every registration below goes through this register, so it must stay above them all; a field
     * initialised before it would read null. The DeferredItem holders stay empty until the
     * register is hooked to the mod event bus.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("lostway");

    // --- Bacche di Rovo ---
    // Stesso cibo delle sweet berries vanilla
    public static final DeferredItem<ItemNameBlockItem> BLACKBERRIES =
            ITEMS.registerItem("blackberries",
                    p -> new ItemNameBlockItem(ModBlocks.BLACKBERRY_BUSH.get(), p),
                    new Item.Properties()
                            .food(Foods.SWEET_BERRIES));

    // --- Cibo dai cervi ---
    // Venison: come il manzo crudo. Cotta: come la bistecca.
    public static final DeferredItem<Item> VENISON =
            ITEMS.registerSimpleItem("venison",
                    new Item.Properties()
                            .food(Foods.BEEF));

    /**
     * Raw and cooked venison use registerSimpleItem, which builds a plain Item. Items with their
     * own class pass a factory to registerItem instead.
     */
    public static final DeferredItem<Item> COOKED_VENISON =
            ITEMS.registerSimpleItem("cooked_venison",
                    new Item.Properties()
                            .food(Foods.COOKED_BEEF));

    // =========================================================
    //  Mele della tentazione
    // =========================================================

    public static final DeferredItem<PomoTentazione> TEMPTATION_APPLE =
            ITEMS.registerItem("temptation_apple",
                    PomoTentazione::new,
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .stacksTo(16));

    // =========================================================
    //  Armature speciali
    // =========================================================

    // Calzari della Lonza
    public static final DeferredItem<CalzariLonza> LONZA_BOOTS =
            ITEMS.registerItem("lonza_boots",
                    p -> new CalzariLonza(ModArmature.LONZA, p),
                    new Item.Properties()
                            .rarity(Rarity.RARE)
                            .durability(ArmorItem.Type.BOOTS.getDurability(25)));

    // Corona del Leone: elmetto
    public static final DeferredItem<CoronaLeone> LION_CROWN =
            ITEMS.registerItem("lion_crown",
                    p -> new CoronaLeone(ModArmature.LEONE, p),
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .durability(ArmorItem.Type.HELMET.getDurability(25)));

    // Pelliccia della Lupa - petto
    public static final DeferredItem<PellicciaLupa> SHE_WOLF_PELT =
            ITEMS.registerItem("she_wolf_pelt",
                    p -> new PellicciaLupa(ModArmature.LUPA, p),
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .durability(ArmorItem.Type.CHESTPLATE.getDurability(25)));

    // =========================================================
    //  Strumenti quest
    // =========================================================

    // Bussola delle fiere
    public static final DeferredItem<BussolaFiere> BEAST_COMPASS =
            ITEMS.registerItem("beast_compass",
                    BussolaFiere::new,
                    new Item.Properties()
                            .rarity(Rarity.EPIC)
                            .stacksTo(1));

    // Memento del Bosco - ricordo della selva
    public static final DeferredItem<RicordoSelva> WOOD_MEMENTO =
            ITEMS.registerItem("wood_memento",
                    RicordoSelva::new,
                    new Item.Properties()
                            .rarity(Rarity.RARE)
                            .stacksTo(1));
    // Mappa della Collina
    public static final DeferredItem<MappaColle> HILL_MAP =
            ITEMS.registerItem("hill_map",
                    MappaColle::new,
                    new Item.Properties()
                            .rarity(Rarity.UNCOMMON));

    // =========================================================
    //  Spawn Egg - uno per ogni entità.
    // =========================================================

    public static final DeferredItem<DeferredSpawnEggItem> DEER_SPAWN_EGG =
            ITEMS.registerItem("deer_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.DEER, 0x8B5A2B, 0xE8D8B8, p));

    /**
     * Each egg receives the entity holder rather than its value, so the entity type is resolved
     * only when the egg is used. The two ints are the egg's base and spot colours as 0xRRGGBB. No
     * Properties are passed, so defaults apply.
     */
    public static final DeferredItem<DeferredSpawnEggItem> OWL_SPAWN_EGG =
            ITEMS.registerItem("owl_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.OWL, 0x7A5C3E, 0xF0C040, p));

    public static final DeferredItem<DeferredSpawnEggItem> CROW_SPAWN_EGG =
            ITEMS.registerItem("crow_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.CROW, 0x1E1E24, 0x4A5A7A, p));

    public static final DeferredItem<DeferredSpawnEggItem> BIRD_SPAWN_EGG =
            ITEMS.registerItem("bird_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.BIRD, 0x3A6FD8, 0xC02020, p));

    public static final DeferredItem<DeferredSpawnEggItem> BUTTERFLY_SPAWN_EGG =
            ITEMS.registerItem("butterfly_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.BUTTERFLY, 0xE08020, 0x202020, p));

    public static final DeferredItem<DeferredSpawnEggItem> DUCK_SPAWN_EGG =
            ITEMS.registerItem("duck_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.DUCK, 0x2E6B3A, 0x8B5A2B, p));

    public static final DeferredItem<DeferredSpawnEggItem> SNAIL_SPAWN_EGG =
            ITEMS.registerItem("snail_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.SNAIL, 0x8B6A4A, 0xC8B8A0, p));

    /**
     * The registry id is will_o_wisp_spawn_egg, not the field name. Model and translation keys
     * follow the id.
     */
    public static final DeferredItem<DeferredSpawnEggItem> WISP_SPAWN_EGG =
            ITEMS.registerItem("will_o_wisp_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.WISP, 0x7FE0D0, 0xE0FFF8, p));

    public static final DeferredItem<DeferredSpawnEggItem> BOAR_SPAWN_EGG =
            ITEMS.registerItem("boar_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.BOAR, 0x4E3E32, 0xECE4CE, p));

    public static final DeferredItem<DeferredSpawnEggItem> BRAMBLE_SPIDER_SPAWN_EGG =
            ITEMS.registerItem("bramble_spider_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.BRAMBLE_SPIDER, 0x2E3C22, 0xEC2824, p));

    public static final DeferredItem<DeferredSpawnEggItem> SHADE_SPAWN_EGG =
            ITEMS.registerItem("shade_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.SHADE, 0x141018, 0xD0E0FF, p));

    public static final DeferredItem<DeferredSpawnEggItem> LONZA_SPAWN_EGG =
            ITEMS.registerItem("lonza_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.LONZA, 0xC4964A, 0x38281A, p));

    public static final DeferredItem<DeferredSpawnEggItem> LION_SPAWN_EGG =
            ITEMS.registerItem("lion_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.LION, 0xCEA668, 0x8D3F14, p));

    public static final DeferredItem<DeferredSpawnEggItem> SHE_WOLF_SPAWN_EGG =
            ITEMS.registerItem("she_wolf_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.SHE_WOLF, 0x18161B, 0xB0ABA4, p));
    public static final DeferredItem<DeferredSpawnEggItem> MIST_WOLF_SPAWN_EGG =
            ITEMS.registerItem("mist_wolf_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.MIST_WOLF, 0x6E7078, 0xD6F0FF, p));
    public static final DeferredItem<DeferredSpawnEggItem> BLIGHT_WOLF_SPAWN_EGG =
            ITEMS.registerItem("blight_wolf_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.BLIGHT_WOLF, 0x46502C, 0xD6FF50, p));

public static final DeferredItem<DeferredSpawnEggItem> VIRGIL_SPAWN_EGG =
            ITEMS.registerItem("virgil_spawn_egg",
                    p -> new DeferredSpawnEggItem(ModEntities.VIRGIL, 0xE8DFC7, 0x8E2022, p));

    // =========================================================
    //  Item per ogni legno: cartello, cartello appeso, barca, barca
    //  con baule.
    // =========================================================

    public record Legname(DeferredItem<SignItem> cartello,
                          DeferredItem<HangingSignItem> cartelloAppeso,
                          DeferredItem<BoatItem> barca,
                          DeferredItem<BoatItem> barcaConBaule) {}

    /**
     * Holds one entry per wood, keyed by wood name, in the order ModBlocks.legni() yields them. It
     * is declared before the static block that fills it, so it is never null there.
     */
    public static final Map<String, Legname> LEGNAME = new LinkedHashMap<>();
    static {
        // For a wood named x the item ids are x_sign, x_hanging_sign, x_boat and x_chest_boat.
        // Signs stack to 16 and boats to 1, as in vanilla.
        for (Legno l : ModBlocks.legni()) {
            // The factories capture l and call its sign holders and TipiBarca.di only when the
            // items are built. SignItem takes the standing and wall sign blocks; HangingSignItem
            // takes the hanging and wall hanging ones, with the properties last. The first
            // BoatItem argument is false for a plain boat and true for one with a chest. If
            // Boat.Type has no entry named lostway: plus the wood name, di throws
            // IllegalStateException during registration.
            LEGNAME.put(l.nome, new Legname(
                    ITEMS.registerItem(l.nome + "_sign",
                            p -> new SignItem(p, l.cartello.get(), l.cartelloMuro.get()),
                            new Item.Properties().stacksTo(16)),
                    ITEMS.registerItem(l.nome + "_hanging_sign",
                            p -> new HangingSignItem(l.cartelloAppeso.get(),
                                    l.cartelloAppesoMuro.get(), p),
                            new Item.Properties().stacksTo(16)),
                    ITEMS.registerItem(l.nome + "_boat",
                            p -> new BoatItem(false, TipiBarca.di(l.nome), p),
                            new Item.Properties().stacksTo(1)),
                    ITEMS.registerItem(l.nome + "_chest_boat",
                            p -> new BoatItem(true, TipiBarca.di(l.nome), p),
                            new Item.Properties().stacksTo(1))));
        }
    }

    // Item da piazzamento.
    static {
        // Each block in ModBlocks.tutti() gets an item whose id equals the block's path. The
        // register rejects a path that repeats any item name registered above.
        for (DeferredBlock<?> blocco : ModBlocks.tutti()) {
            // This is an identity check against the DUCKWEED holder. PlaceOnWaterBlockItem places
            // the block on the water surface being aimed at.
            if (blocco == ModBlocks.DUCKWEED) {
                ITEMS.registerItem(blocco.getId().getPath(),
                        p -> new PlaceOnWaterBlockItem(blocco.get(), p),
                        new Item.Properties());
            } else if (ModBlocks.alti().contains(blocco)) {
                // Blocchi alti due: DoubleHighBlockItem piazza anche
                // la metà superiore.
                ITEMS.registerItem(blocco.getId().getPath(),
                        p -> new DoubleHighBlockItem(blocco.get(), p),
                        new Item.Properties());
            } else {
                // Every other block gets a plain BlockItem with default properties, named after
                // the holder's id.
                ITEMS.registerSimpleBlockItem(blocco);
            }
        }
    }

    /**
     * This lookup serves TipiBarca's boat supplier. For a name absent from LEGNAME, get returns
     * null and the call throws NullPointerException, so legno must be one of the woods registered
     * above.
     */
    public static DeferredItem<BoatItem> barca(String legno) {
        return LEGNAME.get(legno).barca();
    }

    /**
     * This is the chest boat lookup, and it fails the same way on an unknown wood.
     */
    public static DeferredItem<BoatItem> barcaConBaule(String legno) {
        return LEGNAME.get(legno).barcaConBaule();
    }
}
