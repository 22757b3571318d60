/*
 * Builds the mod's one creative inventory tab through a deferred register for the "lostway"
 * namespace. The tab is described by a supplier, so its title, icon and contents are only resolved
 * when the registry event runs and, later, when the game asks the tab for its items. Contents come
 * first from the block list, then from the sign and boat items of each wood type, then from a
 * fixed run of food, spawn egg and tool items, and that order is the order shown in the tab.
 */
package it.darkforest.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registrazione del creative mode tab "lostway": tutti i blocchi della mod,
 * i cartelli e le barche di ogni legname, cibi, spawn egg e strumenti.
 */
public class ModCreativeTabs {

    /**
     * The SELVA holder below is bound only after this register has been attached to the mod event
     * bus and the creative tab registry event has run, so calling get() on it earlier fails.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lostway");

    /**
     * The id "lostway" in this namespace gives the tab the key lostway:lostway. withTabsBefore
     * places it after the vanilla spawn egg tab. The icon is a nested supplier, so the sapling is
     * only looked up when the icon is drawn, after blocks are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SELVA = CREATIVE_MODE_TABS.register(
            "lostway",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.lostway"))
                    .withTabsBefore(CreativeModeTabs.SPAWN_EGGS)
                    .icon(() -> ModBlocks.GLOOMWOOD_SAPLING.get().asItem().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Itera su tutti i blocchi registrati via ModBlocks.tutti().
                        ModBlocks.tutti().forEach(b -> output.accept(b.get()));

                        // Each wood type adds four entries in the map's iteration order, so a wood
                        // added to LEGNAME shows its signs and boats here with no other change.
                        ModItems.LEGNAME.values().forEach(l -> {
                            output.accept(l.cartello().get());
                            output.accept(l.cartelloAppeso().get());
                            output.accept(l.barca().get());
                            output.accept(l.barcaConBaule().get());
                        });

                        // From here on, items are listed one by one. The tab output rejects a
                        // stack that is added twice, so none of these items may also come through
                        // tutti() or LEGNAME.
                        output.accept(ModItems.BLACKBERRIES.get());
                        // Item food + spawn egg
                        output.accept(ModItems.VENISON.get());
                        output.accept(ModItems.COOKED_VENISON.get());
                        output.accept(ModItems.DEER_SPAWN_EGG.get());
                        output.accept(ModItems.OWL_SPAWN_EGG.get());
                        output.accept(ModItems.CROW_SPAWN_EGG.get());
                        output.accept(ModItems.BIRD_SPAWN_EGG.get());
                        output.accept(ModItems.BUTTERFLY_SPAWN_EGG.get());
                        output.accept(ModItems.DUCK_SPAWN_EGG.get());
                        output.accept(ModItems.SNAIL_SPAWN_EGG.get());
                        output.accept(ModItems.WISP_SPAWN_EGG.get());
                        output.accept(ModItems.SHADE_SPAWN_EGG.get());
                        output.accept(ModItems.BOAR_SPAWN_EGG.get());
                        output.accept(ModItems.BRAMBLE_SPIDER_SPAWN_EGG.get());
                        output.accept(ModItems.LONZA_SPAWN_EGG.get());
                        // Related items sit next to their creature's egg: the apple and boots
                        // follow the lonza egg, the crown follows the lion egg, and the pelt
                        // follows the she-wolf egg.
                        output.accept(ModItems.TEMPTATION_APPLE.get());
                        output.accept(ModItems.LONZA_BOOTS.get());
                        output.accept(ModItems.LION_SPAWN_EGG.get());
                        output.accept(ModItems.LION_CROWN.get());
                        output.accept(ModItems.SHE_WOLF_SPAWN_EGG.get());
                        output.accept(ModItems.SHE_WOLF_PELT.get());
                        output.accept(ModItems.MIST_WOLF_SPAWN_EGG.get());
                        output.accept(ModItems.BLIGHT_WOLF_SPAWN_EGG.get());
                        output.accept(ModItems.VIRGIL_SPAWN_EGG.get());
                        // Strumenti avventura + mementi
                        output.accept(ModItems.BEAST_COMPASS.get());
                        // These adventure items close the list, so anything appended after the map
                        // appears after it in the tab.
                        output.accept(ModItems.WOOD_MEMENTO.get());
                        output.accept(ModItems.HILL_MAP.get());
                    })
                    .build()
    );
}
